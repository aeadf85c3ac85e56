/*
 * Handles the SDK's answer to one draw ad request made by KsAdLoader. Both callbacks first set
 * loader.finished. An empty result then goes to onNoAd. A late success goes to onTimeout, and a
 * late error goes to retry. Otherwise each returned ad gets a fresh AdInfo, a DrawAdCallBack and a
 * DrawAdInteractionListener, and all the AdInfos are built into a single response for
 * loader.resultHandler.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.fenlero.immo.Logger;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * 视频广告加载监听
 */
class DrawAdLoadListener implements KsLoadManager.DrawAdListener {
    final KSSDKWrapper.KsAdLoader loader;
    final Activity activity;
    final DrawFeedExpressAdListener listener;
    final AdResponse.AdResultCallback callback;

    DrawAdLoadListener(KSSDKWrapper.KsAdLoader loader, Activity activity,
                       DrawFeedExpressAdListener listener, AdResponse.AdResultCallback callback) {
        this.loader = loader;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        Logger.log(KSSDKWrapper.TAG, "onDrawAdLoad");
        // Set before any branch, so the loader counts the request as answered even when the result
        // is empty or arrives late.
        loader.finished = true;
        if (list == null || list.isEmpty()) {
            loader.onNoAd(activity);
            return;
        }
        // The empty check comes first, so an empty list that arrives late is reported as no ad,
        // not as a timeout.
        if (loader.isTimeout()) {
            loader.onTimeout();
            return;
        }
        for (KsDrawAd ksDrawAd : list) {
            AdInfo adInfo = loader.adInfoFactory.createAdInfo();
            // 构建基础 BaseInfo，并且加入 adInfo 中的 params
            AdInfoBase baseInfo = new AdInfoBase();
            baseInfo.setParams(adInfo.getParams());

            final DrawAdCallBack adCallBack = new DrawAdCallBack(this, baseInfo, ksDrawAd);

            ksDrawAd.setAdInteractionListener(new DrawAdInteractionListener(this,
                    adCallBack, adInfo));

            // 把新的 params 放入 baseInfo 中
            baseInfo.setParams(adInfo.getParams());

            // The SDK ad object is stored as the callback's tag before the AdInfo is registered
            // and added to the response.
            adCallBack.setTag(ksDrawAd);
            adCallBack.registerAdInfo(adInfo);
            callback.addAdInfo(adInfo);
        }
        // For example, a list of three ads adds three AdInfos and leads to exactly one onResponse
        // call.
        callback.setSuccess(true);
        loader.resultHandler.onResponse(activity, callback.build());
    }

    @Override
    public void onError(int i, String s) {
        Logger.log(KSSDKWrapper.TAG, "requestDrawFeedExpressAd onError : code = " + i + " , msg = " + s);
        loader.finished = true;
        // A late error triggers a retry instead of a failure report; only an error that arrives in
        // time reaches onAdLoadFailedCallback with the SDK code and message.
        if (loader.isTimeout()) {
            loader.retry();
            return;
        }
        loader.onAdLoadFailedCallback(activity, i, s);
    }
}
