package com.umeng.app.pro;

import com.melsavex.mkz.x.ads.sdk.core.api.common.AdCallback;

import java.util.List;

/**
 * 广告监听
 */
public interface AdListener2 extends AdCallback {

    /**
     * 广告开始展示
     */
    void onAdStarted();

    /**
     * 广告无法展示
     */
    void onAdFailed();

    /**
     * 广告被点击
     */
    void onAdClicked();


    /**
     * 广告加载完毕
     */
    void onAdLoaded(List<InteractionAd> interactionAds);

    /**
     * 广告加载成功，可以调用show()来展示广告了
     */
    void onAdReady();


    /**
     * 广告被关闭
     */
    void onAdDismissed();


    /**
     * 广告展示
     */
    void onAdShow();


    /**
     * 视频加载完毕
     */
    void onVideoComplete();

    /**
     * 达到激励等条件
     */
    void onReward();

}
