/*
 * Loads one reward video ad for a single ad position id through an AdForm built from this object's
 * settings, with this object as the AdForm's listener. Each callback is passed on to the caller's
 * listener when that listener is not null. onAdLoaded also keeps the controller that show later
 * uses. recycle and isRecycled delegate to the latest AdForm and both return false before any load
 * has built one.
 */
package com.solmetec.sdk.api.video;

import android.app.Activity;
import android.content.Context;

import com.solmetec.sdk.api.AdForm;
import com.solmetec.sdk.api.AdInterface;
import com.solmetec.sdk.api.ErrorInfo;
import com.solmetec.sdk.api.common.BasicAd;

/**
 * A class for displaying reward video ads.
 */
public class RewardVideoAd extends BasicAd implements RewardVideoAdListener {
    private RewardVideoAdListener rewardVideoAdListener;
    private AdInterface adController;
    private String codeId;
    private String rewardName;
    private int rewardAmount;
    private String userId;
    private boolean volumeOn;

    /**
     * Replaced on every load, so recycle and isRecycled only see the most recent request.
     */
    private AdForm adreq;


    /**
     * 创建 {@link RewardVideoAd} 实例
     * @param codeId                 广告位id
     * @param volumeOn              是否开启声音
     * @param rewardVideoAdListener 回调
     *
     */
    public RewardVideoAd(String codeId, boolean volumeOn,RewardVideoAdListener rewardVideoAdListener) {
        // Passes the fixed reward name "rewardName", reward amount 0 and user id "userId".
        this(codeId,"rewardName",0,"userId",volumeOn,rewardVideoAdListener);

    }

    public RewardVideoAd(String codeId, String rewardName, int rewardAmount, String userId, boolean volumeOn,RewardVideoAdListener rewardVideoAdListener) {
        this.codeId = codeId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.userId = userId;
        this.volumeOn = volumeOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }



    @Override
    public boolean isRecycled() {
        // Before the first load there is no request, so the ad reports not recycled.
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    /**
     * Unlike load, this build sets no download confirm listener and calls the one-argument
     * loadRewardVideoAd.
     */
    private void loadAndShow(Activity activityContext) {
        adreq = new AdForm.Builder(activityContext)
                .setCodeId(codeId)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                .setVolumeOn(volumeOn)
                .build();
        adreq.loadRewardVideoAd(this);

    }

    /**
     * The download confirm listener is read at call time, so it must be set before load for this
     * request to carry it.
     */
    public void load(Context context) {
        adreq = new AdForm.Builder(context)
                .setCodeId(codeId)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                .setDownloadConfirmListener(appDownloadConfirmListener)
                .setVolumeOn(volumeOn)
                .build();
        adreq.loadRewardVideoAd(this, true);

    }

    @Override
    public void onAdClicked() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdDismissed();
        }
    }

    @Override
    public void onAdError(ErrorInfo errorInfo) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdError(errorInfo);
        }

    }

    @Override
    public void onAdExposure() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdExposure();
        }

    }

    @Override
    public void onAdLoaded(AdInterface adInterface) {
        // Stored before the listener is told, so a listener that calls show from onAdLoaded finds
        // the controller ready.
        this.adController = adInterface;

        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdLoaded(adInterface);
        }

    }

    @Override
    public void onAdShow() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow();
        }

    }

    @Override
    public void onAdVideoCached() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdVideoCached();
        }

    }

    @Override
    public void onAdVideoCompleted() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdVideoCompleted();
        }

    }

    @Override
    public void onReward() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onReward();
        }

    }


    @Override
    public boolean recycle() {
            // Returns the AdForm's own result; false when nothing was ever loaded.
            if (adreq != null) {
                return adreq.recycle();
            }
        return false;
    }
    /**
     * Shows the loaded video ad.
     *
     * @param activityContext 用于展示广告的 Activity
     * @return true 广告已开始展示，false展示失败
     */

    public boolean show(Activity activityContext) {
        if (adController != null&&adController!=AdInterface.EMPTY) {
            if (adController.show(activityContext)) {
                return true;
            }
        }
        // Goes through this object's own onAdError, so a null listener means the failure is
        // dropped rather than thrown.
        onAdError(new ErrorInfo(100,"展示失败"));
        return false;

    }

}
