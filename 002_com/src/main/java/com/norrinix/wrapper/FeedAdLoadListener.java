/*
 * Handles the SDK's answer to one feed ad request made by KsAdLoader. Both callbacks first set
 * loader.finished. A late error triggers a retry, and an error in time is reported as
 * "AD_LOAD_FAILED_ON_TIME". For a non-empty list that arrives in time, each ad gets an AdInfo, a
 * baseInfo and an ExpressFeedAdCallBack. Each one is registered, passed to loader.handleFeedAd
 * with the policy and added to the response, which then goes to loader.resultHandler once.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.fenlero.immo.Logger;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * 信息流广告加载回调监听
 */
class FeedAdLoadListener implements KsLoadManager.FeedAdListener {
    final KSSDKWrapper.KsAdLoader loader;
    final Activity activity;
    /**
     * The policy is passed to handleFeedAd, and ExpressFeedAdCallBack reads its listener when
     * rendering.
     */
    final NativeExpressPolicy policy;
    final AdResponse.AdResultCallback callback;

    FeedAdLoadListener(KSSDKWrapper.KsAdLoader loader, Activity activity,
                       NativeExpressPolicy policy, AdResponse.AdResultCallback callback) {
        this.loader = loader;
        this.activity = activity;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void onError(int i, String s) {
        Logger.log(KSSDKWrapper.TAG, s);
        loader.finished = true;
        if (loader.isTimeout()) {
            loader.retry();
            return;
        }
        // The SDK's numeric error code is turned into a string for the failure callback.
        loader.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                String.valueOf(i), s);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        loader.finished = true;
        // Empty is checked before timeout, so a late empty list is reported as no ad.
        if (list == null || list.size() == 0) {
            loader.onNoAd(activity);
            return;
        }
        if (loader.isTimeout()) {
            loader.onTimeout();
            return;
        }
        for (KsFeedAd ksFeedAd : list) {
            AdInfo adInfo = loader.adInfoFactory.createAdInfo();
            // 构建基础 BaseInfo，并且加入 adInfo 中的 params
            AdInfoBase baseInfo = new AdInfoBase();
            baseInfo.setParams(adInfo.getParams());

            ExpressFeedAdCallBack expressFeedAdCallBack =
                    new ExpressFeedAdCallBack(this, baseInfo, ksFeedAd, adInfo);

            expressFeedAdCallBack.registerAdInfo(adInfo);
            // The callback is registered before handleFeedAd, so the loader gets one that is
            // already tied to this AdInfo.
            loader.handleFeedAd(adInfo, ksFeedAd, policy, expressFeedAdCallBack);
            callback.addAdInfo(adInfo);
        }
        callback.setSuccess(true);
        loader.resultHandler.onResponse(activity, callback.build());
    }
}
