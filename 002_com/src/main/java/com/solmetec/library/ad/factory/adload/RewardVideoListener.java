/*
 * Receives Reaper SDK rewarded-video callbacks for one RewardVideoLoader and relays them to that
 * loader's AdLoadListener, with the listener null-checked before each use. View, click and error
 * events are also reported through the GdmmAdLoader's reportEvent, using the advert link. The
 * class shares state with GdmmAdLoader: it stores the loaded ad in rewardVideoAd and sets
 * videoError and skipped, which onAdClose reads to decide whether to report completion.
 */
package com.solmetec.library.ad.factory.adload;

import android.os.Looper;

import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.solmetec.library.utils.LogUtils;

class RewardVideoListener implements RewardedVideoAdListener {
    final RewardVideoLoader loader;

    RewardVideoListener(RewardVideoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack) {
        LogUtils.log("Reaper_", "onRewardVideoAdLoad");
        // The ad is stored even when it is null or not yet loaded; MainThreadHandler later reads
        // this field.
        loader.gdmmLoader.rewardVideoAd = rewardeVideoCallBack;
        // Shows at once only when the SDK says the video is already loaded.
        if (rewardeVideoCallBack != null && rewardeVideoCallBack.isRewardedVideoAdLoaded()) {
            rewardeVideoCallBack.showRewardedVideoAd(loader.activity);
        } else {
            LogUtils.log("Reaper_", "showVideoAd mTtRewardVideoAd IS NULL");
        }
    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.log("Reaper_", "onRewardVideoCached");
        if (loader.listener != null) loader.listener.onAdShow();
        try {
            // Posts to the main looper; MainThreadHandler then shows rewardVideoAd in
            // loader.activity and clears it, so the field must still hold the ad when the message
            // runs.
            new MainThreadHandler(this, Looper.getMainLooper()).sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.log("Reaper_", "onAdVideoBarClick");
        loader.gdmmLoader.reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.TYPE_CODE_7, AdEventReporter.ADV_CLICK, loader.advert.getLink(), "");
        if (loader.listener != null) {
            loader.listener.onAdClosed();
        }
    }

    @Override
    public void onAdClose() {
        LogUtils.log("Reaper_", "onAdClose");
        // Completion is reported with -1.0F only if no playback error or skip was recorded.
        if (loader.listener != null && !loader.gdmmLoader.videoError && !loader.gdmmLoader.skipped) {
            loader.listener.onAdComplete(-1.0F);
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtils.log("Reaper_", "onVideoComplete");
        if (loader.listener != null) {
            loader.listener.onAdClick();
        }
    }

    @Override
    public void onVideoError() {
        LogUtils.log("Reaper_", "onVideoError");
        loader.gdmmLoader.videoError = true;
        if (loader.listener != null) {
            loader.listener.onError("\u5e7f\u544a\u5df2\u7ecf\u88ab\u7f13\u5b58\uff0c\u64ad\u653e\u7684\u65f6\u5019\u64ad\u653e\u5931\u8d25");
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        LogUtils.log("Reaper_", "onRewardVerify. rewardVerify: " + rewardVerify + ", rewardAmount: " + rewardAmount + ", rewardName: " + rewardName);
    }

    @Override
    public void onSkippedVideo() {
        LogUtils.log("Reaper_", "onSkippedVideo");
        loader.gdmmLoader.skipped = true;
    }

    @Override
    public void onAdShow() {
        LogUtils.log("Reaper_", "onAdShow");
        loader.gdmmLoader.reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.TYPE_CODE_7, AdEventReporter.ADV_VIEW, loader.advert.getLink(), "");
        if (loader.listener != null) {
            loader.listener.onPlatformLoaded(LoadAdFactory.PLATFORM.GDMM);
        }
    }

    @Override
    public void onAdShowError(String msg) {
        LogUtils.log("Reaper_", "onAdShowError : " + msg);
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        LogUtils.log("Reaper_", "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
        // The request id is included in the error report and appended to the message passed to the
        // listener.
        loader.gdmmLoader.reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.TYPE_CODE_7, AdEventReporter.ADV_ERROR, loader.advert.getLink(), "" + requestId);
        if (loader.listener != null) {
            loader.listener.onError(errMsg + "requestId = " + requestId);
        }
    }
}
