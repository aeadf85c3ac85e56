/*
 * Loads a reward video ad by trying a list of ad position ids in turn, so a failure on one id
 * falls through to the next. Each load call takes the next id from one shared iterator and builds
 * a RewardVideoAd for it. That ad's callbacks are logged and relayed to the caller's listener. An
 * error is stored and load runs again, until an id loads or the ids run out, when the stored error
 * is reported. The controller from onAdLoaded is kept for show, and every ad created is kept so
 * recycle can release them all.
 */
package com.solmetec.sdk.api.video;

import android.app.Activity;
import android.content.Context;

import com.solmetec.sdk.aip.core.util.log.Logger;
import com.solmetec.sdk.api.AdInterface;
import com.solmetec.sdk.api.ErrorInfo;
import com.solmetec.sdk.api.common.BasicAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MIRewardVideoAd extends BasicAd {
    static final String TAG = "MIExpressRewardVideoAd";
    private List codeIdList;
    /**
     * Created once in the constructor, so ids already tried are never retried, and a later load
     * call resumes after the last id used.
     */
    private Iterator<String> codeIdIterator;
    private boolean volumeOn;
    /**
     * Most recent per-id error, reported once every id has been tried.
     */
    private ErrorInfo lastErrorInfo;
    private AdInterface adController;
    private RewardVideoAdListener rewardVideoAdListener;
    /**
     * Holds every ad created, failed ones included, until recycle clears it.
     */
    private final List<RewardVideoAd> rewardVideoAds = new ArrayList<RewardVideoAd>();

    /**
     * 创建 {@link MIRewardVideoAd} 实例
     *
     * @param codeIds             广告位 Id，
     * @param volumeOn            是否开启声音
     * @param rewardVideoAdListener 回调
     */
    public MIRewardVideoAd(String[] codeIds,boolean volumeOn, RewardVideoAdListener rewardVideoAdListener) {
        this.codeIdList = Arrays.asList(codeIds);;
        this.codeIdIterator=codeIdList.iterator();
        this.volumeOn = volumeOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    /**
     * For ids {"A","B"}: A fails, so B is tried; if B also fails the iterator is empty and B's
     * error goes to the listener. An empty array reports error code 2 at once.
     */
    public void load(final Context context) {
        Logger.log(TAG, "load");
        if (codeIdIterator.hasNext()){
            String codeId=codeIdIterator.next();
            Logger.log(TAG, "load start , codeId = " + codeId);
            RewardVideoAd rewardVideoAd = new RewardVideoAd(codeId,volumeOn, new RewardVideoAdListener() {
                @Override
                public void onAdClicked() {
                    Logger.log(TAG, "onAdClicked");
                    rewardVideoAdListener.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    Logger.log(TAG, "onAdDismissed");
                    rewardVideoAdListener.onAdDismissed();
                }

                @Override
                public void onAdError(ErrorInfo errorInfo) {
                    // Stored before retrying, so that if this was the last id, the exhausted
                    // branch reports this error instead of the generic one.
                    lastErrorInfo=errorInfo;
                    load(context);
                }

                @Override
                public void onAdExposure() {
                    Logger.log(TAG, "onAdExposure");
                    rewardVideoAdListener.onAdExposure();
                }

                @Override
                public void onAdLoaded(AdInterface adController) {
                    Logger.log(TAG, "onAdLoaded");
                    // Kept on the outer object because show reads this field, not the inner ad's.
                    MIRewardVideoAd.this.adController = adController;
                    rewardVideoAdListener.onAdLoaded(adController);
                }

                @Override
                public void onAdShow() {
                    Logger.log(TAG, "onAdShow");
                    rewardVideoAdListener.onAdShow();
                }

                @Override
                public void onAdVideoCached() {
                    Logger.log(TAG, "onAdVideoCached");
                    rewardVideoAdListener.onAdVideoCached();
                }

                @Override
                public void onAdVideoCompleted() {
                    Logger.log(TAG, "onAdVideoCompleted");
                    rewardVideoAdListener.onAdVideoCompleted();
                }

                @Override
                public void onReward() {
                    Logger.log(TAG, "onReward");
                    rewardVideoAdListener.onReward();
                }


            });
            // Added before loading, so recycle reaches this ad even if its load never completes.
            rewardVideoAds.add(rewardVideoAd);
            // The download confirm listener is not declared here, so it comes from BasicAd and is
            // shared by each ad this object creates.
            rewardVideoAd.setDownloadConfirmListener(appDownloadConfirmListener);
            rewardVideoAd.load(context);
        }else {
            Logger.log(TAG, "end");
            // Null only when no id reported an error, which includes an empty id list.
            if (lastErrorInfo!=null) {
                rewardVideoAdListener.onAdError(lastErrorInfo);
            }else {
                rewardVideoAdListener.onAdError(new ErrorInfo(2,"无广告!"));
            }

        }




    }

    @Override
    public boolean recycle() {
        // Releases each per-id ad, then clears the list so a repeated recycle does not touch them
        // again; the result is BasicAd's own.
        for (RewardVideoAd ad : rewardVideoAds) {
            ad.recycle();
        }
        rewardVideoAds.clear();
        return super.recycle();
    }

    public boolean show(Activity activityContext) {
        Logger.log(TAG, "show");
        // AdInterface.EMPTY counts as no controller, like null.
        if (adController != null && adController != AdInterface.EMPTY) {
            boolean rlt = adController.show(activityContext);
            Logger.log(TAG, "show-sp1 rlt = %s", rlt);
            if (rlt) {
                return true;
            }
        }
        // Code 101 here differs from the 100 that RewardVideoAd.show reports, so the two layers'
        // show failures can be told apart.
        rewardVideoAdListener.onAdError(new ErrorInfo(101, "展示失败"));
        return false;
    }
}
