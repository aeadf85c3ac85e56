/*
 * Receives the result of an interstitial ad request from the com.kwad SDK and settles it on the
 * owning KsAdLoader. Each outcome first sets loader.loadFinished. An error then either retries,
 * when the loader reports a timeout, or is reported as a failure. A successful list is either
 * dropped through notifyResult on timeout or wrapped ad by ad and delivered once as a single
 * response. Every wrapped ad gets an InterstitialInteractionListener, so its later clicks and
 * shows are routed back through this object.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.fenlero.immo.Logger;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

class InterstitialAdLoadListener implements KsLoadManager.InterstitialAdListener {

    InterstitialAdLoadListener(KsAdLoader loader, Activity activity,
                               InteractionExpressAdListener listener,
                               AdResponse.AdResultCallback callback) {
        this.loader = loader;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onError(int i, String s) {
        Logger.debug(KSSDKWrapper.TAG, "requestInteractionExpressAd onError. code: " + i + ", msg: " + s);
        // Set before any branch so that the loader sees the request as finished whichever path
        // runs below.
        loader.loadFinished = true;
        // When the loader already counts the request as timed out, the error leads to retry() and
        // no failure callback is sent.
        if (loader.isTimeout()) {
            loader.retry();
            return;
        }

        // The SDK's int code is passed as text, so a code of 1001 arrives as "1001".
        loader.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(i), s);
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        Logger.debug(KSSDKWrapper.TAG, "requestInteractionExpressAd onInterstitialAdLoad.");
        loader.loadFinished = true;
        // A null or empty list counts as no fill and is checked before the timeout, so onNoAd wins
        // over notifyResult.
        if (list == null || list.size() == 0) {
            loader.onNoAd(activity);
            return;
        }
        if (loader.isTimeout()) {
            loader.notifyResult();
            return;
        }
        // For each SDK ad, a fresh AdInfo is registered with its own InterstitialAdCallBack, wired
        // to the SDK ad as an interaction listener, and added to the shared result callback.
        for (KsInterstitialAd ad : list) {
            AdInfo adInfo = loader.adInfoFactory.createAdInfo();
            new AdInfoBase().setParams(adInfo.getParams());
            InterstitialAdCallBack callBack = new InterstitialAdCallBack(this, adInfo, ad);
            callBack.registerAdInfo(adInfo);
            ad.setAdInteractionListener(new InterstitialInteractionListener(this, adInfo, callBack));
            callback.addAdInfo(adInfo);
        }
        // The success flag is set only after every ad is added, and the whole batch is delivered
        // in one onResult call.
        callback.setSucceed(true);
        loader.resultCallback.onResult(activity, callback.getResponse());
    }

    @Override
    public void onRequestResult(int num) {
        Logger.debug(KSSDKWrapper.TAG, "requestInteractionExpressAd onRequestResult. num: " + num);
    }

    final KsAdLoader loader;
    final Activity activity;
    final InteractionExpressAdListener listener;
    final AdResponse.AdResultCallback callback;
}
