/*
 * Adapts one loaded SDK feed ad to the NativeExpressAdCallBack interface that the app uses. Its
 * identity comes from baseInfo. renderView hands this callback, the policy's listener and the
 * AdInfo to the loader. getExpressAdView builds the SDK view, mutes it, attaches a VideoPlayConfig
 * and posts an exposure event. Once isDestroyed() is true, renderView does nothing and
 * getExpressAdView returns null. releaseAd and both setDislikeContext overloads act only in that
 * destroyed case, and then they only log.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.fenlero.immo.AdExposureEvent;
import com.fenlero.immo.EventDispatcher;
import com.fenlero.immo.Logger;
import com.fenlero.immo.Preconditions;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.kwad.sdk.api.KsFeedAd;

class ExpressFeedAdCallBack extends NativeExpressAdCallBack {
    /**
     * Gives access to the loader (render, context) and to the policy whose listener renderView
     * passes on.
     */
    final FeedAdLoadListener feedListener;
    final AdInfoBase baseInfo;
    final KsFeedAd feedAd;
    final AdInfo adInfo;

    ExpressFeedAdCallBack(FeedAdLoadListener feedListener, AdInfoBase baseInfo,
                          KsFeedAd feedAd, AdInfo adInfo) {
        this.feedListener = feedListener;
        this.baseInfo = baseInfo;
        this.feedAd = feedAd;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfoBase getAdInfo() {
        Logger.log(KSSDKWrapper.TAG, "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        return baseInfo;
    }

    @Override
    public String getUUID() {
        Logger.log(KSSDKWrapper.TAG, "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        // The UUID comes from baseInfo, the same object that getAdInfo returns.
        return baseInfo.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited validity check with a fixed window of 60.
        return isAdValidity(60);
    }

    @Override
    protected void releaseAd() {
        Logger.log(KSSDKWrapper.TAG, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        if (isDestroyed()) {
            Logger.log(KSSDKWrapper.TAG, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
        }
    }

    @Override
    public void renderView() {
        Logger.log(KSSDKWrapper.TAG, "requestExpressFeedAd nativeExpressAdCallBack.renderView");
        if (isDestroyed()) {
            Logger.log(KSSDKWrapper.TAG, "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }
        // Rendering is delegated to the loader, which receives the policy's listener so render
        // results reach the app.
        feedListener.loader.render(this, feedListener.policy.getListener(), adInfo);
    }

    @Override
    public void setDislikeContext(Activity activity) {
        if (isDestroyed()) {
            Logger.log(KSSDKWrapper.TAG, "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
        }
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener onDislikeListener) {
        if (isDestroyed()) {
            Logger.log(KSSDKWrapper.TAG, "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
        }
    }

    @Override
    public View getExpressAdView() {
        Logger.log(KSSDKWrapper.TAG, "requestFeedAd renderAdView");
        // The context check runs before the destroyed test, so it applies even to a destroyed ad.
        Preconditions.checkNotNull(feedListener.loader.wrapper.context, "context不能为null");
        if (isDestroyed()) {
            Logger.log(KSSDKWrapper.TAG, "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
        View expressView = feedAd.getFeedView(feedListener.loader.wrapper.context);
        // Sound is turned off on the ad itself, and VideoPlayConfig also reports sound as
        // disabled.
        feedAd.setVideoSoundEnable(false);
        VideoPlayConfig videoPlayConfig = new VideoPlayConfig(this);
        feedAd.setVideoPlayConfig(videoPlayConfig);
        // Posted on every call that gets past the destroyed check, so each call counts as a
        // separate exposure.
        EventDispatcher.getInstance().post(feedListener.loader.wrapper.context,
                new AdExposureEvent(adInfo));
        return expressView;
    }
}
