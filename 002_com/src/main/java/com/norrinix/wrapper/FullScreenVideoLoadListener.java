/*
 * Handles the SDK's answer to one full-screen video request made by KsAdLoader. Both callbacks
 * first set loader.finished. A late error triggers a retry, and an error in time is reported as
 * "AD_LOAD_FAILED_ON_TIME". For a non-empty list that arrives in time, each ad gets an AdInfo and
 * a FullScreenVideoAdCallBack, and a FullScreenVideoInteractionListener is attached to the SDK ad.
 * The collected AdInfos are then sent as one response to loader.resultHandler. checkAdCached
 * defers a CacheCheckTask through TaskScheduler.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.fenlero.immo.Logger;
import com.norrinix.ad.AdInfo;
import com.norrinix.common.TaskScheduler;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * 全屏视频广告加载回调监听
 */
class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    final KSSDKWrapper.KsAdLoader loader;
    final Activity activity;
    final InteractionExpressAdListener listener;
    final AdResponse.AdResultCallback callback;

    FullScreenVideoLoadListener(KSSDKWrapper.KsAdLoader loader, Activity activity,
                                InteractionExpressAdListener listener, AdResponse.AdResultCallback callback) {
        this.loader = loader;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onError(int i, String s) {
        Logger.log(KSSDKWrapper.TAG, "requestFullScreenVideo onError. code: " + i + ", msg: " + s);
        loader.finished = true;
        if (loader.isTimeout()) {
            loader.retry();
            return;
        }
        loader.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                String.valueOf(i), s);
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        Logger.log(KSSDKWrapper.TAG, "requestFullScreenVideo onFullScreenVideoAdLoad.");
        // Set before any branch, so the loader counts the request as answered even when the result
        // is empty or late.
        loader.finished = true;
        if (list == null || list.size() == 0) {
            loader.onNoAd(activity);
            return;
        }
        // A list that arrives after the timeout is passed to onTimeout instead of being delivered.
        if (loader.isTimeout()) {
            loader.onTimeout();
            return;
        }
        for (KsFullScreenVideoAd fullScreenVideoAd : list) {
            AdInfo adInfo = loader.adInfoFactory.createAdInfo();
            AdInfoBase baseInfo = new AdInfoBase();
            baseInfo.setParams(adInfo.getParams());

            final FullScreenVideoAdCallBack adCallBack =
                    new FullScreenVideoAdCallBack(this, fullScreenVideoAd, adInfo);
            // Registered before the interaction listener is attached, so interaction events refer
            // to a callback already tied to this AdInfo.
            adCallBack.registerAdInfo(adInfo);

            // The same adCallBack instance is given to the interaction listener, so its events and
            // the registered callback share one AdInfo.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteractionListener(this,
                    adInfo, adCallBack));
            callback.addAdInfo(adInfo);
        }
        callback.setSuccess(true);
        // For example, two returned ads add two AdInfos, and onResponse is called once.
        loader.resultHandler.onResponse(activity, callback.build());
    }

    /**
     * Only logs the reported count; the ads themselves arrive through onFullScreenVideoAdLoad.
     */
    @Override
    public void onRequestResult(int i) {
        Logger.log(KSSDKWrapper.TAG, "requestFullScreenVideo onRequestResult. num: " + i);
    }

    /**
     * 缓存检测
     *
     * @param fullScreenVideoAd 广告实例
     * @param adInfo            广告信息
     * @param adCallBack        回调
     */
    final void checkAdCached(KsFullScreenVideoAd fullScreenVideoAd, AdInfo adInfo,
                             InteractionExpressAdCallBack adCallBack) {
        // The check is not done inline: a CacheCheckTask holding this listener, the ad, the
        // callback and the AdInfo is scheduled with a delay of 500.
        Logger.log(KSSDKWrapper.TAG, "checkAdCached. uuid: " + adInfo.getUuid());
        CacheCheckTask cacheCheckTask = new CacheCheckTask(this, fullScreenVideoAd,
                adCallBack, adInfo);
        TaskScheduler.postDelayed(cacheCheckTask, 500L);
    }

}
