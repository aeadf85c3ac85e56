/*
 * Passes play events of one loaded reward video to the caller's AdLoadListener, reached through
 * the RewardVideoLoadListener that created it, and reports view and click events under the advert
 * link. It shares the loader's videoFailed and videoSkipped flags: onVideoError and onSkippedVideo
 * set them, and onAdClose reads them to decide whether to call onAdComplete(-1f). Each SDK
 * callback maps to a listener method as written, for example a bar click to onAdClosed.
 */
package com.solmetec.library.ad.factory.adload;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.solmetec.library.utils.LogUtils;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final RewardVideoLoadListener owner;

    RewardInteractionListener(RewardVideoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
        LogUtils.debug("rewardVideoAd show");
        owner.loader.reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_VIEW, owner.advert.getLink(), "");
        if (owner.listener != null) {
            // The caller learns the ad is on screen through onPlatformLoaded with the platform.
            owner.listener.onPlatformLoaded(LoadAdFactory.PLATFORM.BYTEDANCE);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.debug("rewardVideoAd bar click");
        owner.loader.reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_CLICK, owner.advert.getLink(), "");
        if (owner.listener != null) {
            owner.listener.onAdClosed();
        }
    }

    @Override
    public void onAdClose() {
        LogUtils.debug("rewardVideoAd close");
        // onAdComplete(-1f) fires only when a listener exists and neither loader flag is set.
        if (owner.listener != null && !owner.loader.videoFailed) {
            if (!owner.loader.videoSkipped) {
                owner.listener.onAdComplete(-1f);
            }
        }
    }

    @Override
    public void onVideoComplete() {
        if (owner.listener != null) {
            // A finished video is passed on as onAdClick.
            owner.listener.onAdClick();
        }
        LogUtils.debug("rewardVideoAd complete");
    }

    @Override
    public void onVideoError() {
        LogUtils.debug("rewardVideoAd error");
        owner.loader.videoFailed = true;
        if (owner.listener != null) {
            // The caller gets this fixed message rather than any error detail.
            owner.listener.onError("广告已经被缓存，播放的时候播放失败");
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
    }

    @Override
    public void onSkippedVideo() {
        LogUtils.debug("onSkippedVideo");
        owner.loader.videoSkipped = true;
    }

}
