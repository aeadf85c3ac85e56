/*
 * Handler on the given looper that, for any message, shows the loader's stored rewarded video in
 * the loader's activity and then clears the stored reference.
 */
package com.solmetec.library.ad.factory.adload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadHandler extends Handler {
    final RewardVideoListener videoListener;

    MainThreadHandler(RewardVideoListener videoListener, Looper looper) {
        super(looper);
        this.videoListener = videoListener;
    }

    @Override
    public void handleMessage(Message msg) {
        videoListener.loader.gdmmLoader.rewardVideoAd.showRewardedVideoAd(videoListener.loader.activity);
        videoListener.loader.gdmmLoader.rewardVideoAd = null;
    }
}
