/*
 * Receives the result of a native ad request from the com.kwad SDK and settles it on the owning
 * KsAdLoader. Errors and empty results follow the same order as the other load listeners:
 * loadFinished is set first, then the timeout or no-fill branch is chosen. Each loaded ad is bound
 * to a fresh AdInfo and wrapped in a RenderedNativeAdCallBack. That callback later reads the
 * activity, policy and loader from this object when it renders a view. All ads are delivered
 * together in one response.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.fenlero.immo.Logger;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.policy.NativePolicy;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

class NativeAdLoadListener implements KsLoadManager.NativeAdListener {

    NativeAdLoadListener(KsAdLoader loader, Activity activity, NativePolicy policy,
                         AdResponse.AdResultCallback callback) {
        this.loader = loader;
        this.activity = activity;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void onError(int i, String s) {
        Logger.debug(KSSDKWrapper.TAG, "requestDrawFeedExpressAd onError : " + "code = "
                + i + " , msg = " + s);
        loader.loadFinished = true;
        // On timeout, the error triggers retry(); otherwise it goes to onAdLoadFailedCallback with
        // the raw int code, unlike the interstitial and splash listeners, which pass it as a
        // string.
        if (loader.isTimeout()) {
            loader.retry();
            return;
        }
        loader.onAdLoadFailedCallback(activity, i, s);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        loader.loadFinished = true;
        // Empty or null lists are treated as no fill before the timeout is checked.
        if (list == null || list.isEmpty()) {
            loader.onNoAd(activity);
            return;
        }
        if (loader.isTimeout()) {
            loader.notifyResult();
            return;
        }
        Logger.debug(KSSDKWrapper.TAG, "requestNativeAd onNativeAdLoad adSize : " + list.size());
        for (KsNativeAd ad : list) {
            AdInfo adInfo = loader.adInfoFactory.createAdInfo();
            // bindAdInfo copies the SDK ad's data into the new AdInfo before it is registered and
            // added to the response.
            KsAdLoader.bindAdInfo(loader, ad, adInfo);
            // The whole list is handed to every callback, so each one can answer isNativeAdLoaded
            // for the batch.
            RenderedNativeAdCallBack callBack = new RenderedNativeAdCallBack(this, ad, adInfo, list);
            callBack.registerAdInfo(adInfo);
            callback.addAdInfo(adInfo);
        }
        callback.setSucceed(true);
        loader.resultCallback.onResult(activity, callback.getResponse());
    }

    final KsAdLoader loader;
    final Activity activity;
    final NativePolicy policy;
    final AdResponse.AdResultCallback callback;
}
