// Stand-in for the Reaper ad aggregation SDK's reward video callback (ad service; not rebuilt).
package com.norrinix.loader.listener;

public interface RewardedVideoAdListener extends FailureListener {

    void onRewardVideoAdLoad(RewardeVideoCallBack ad);

    void onRewardVideoCached();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onSkippedVideo();

    void onAdShow();

    void onAdShowError(String msg);
}
