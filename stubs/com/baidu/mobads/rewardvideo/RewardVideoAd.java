// Stand-in for the Baidu mobads SDK's reward video (ad service; not rebuilt): loading ends in
// onAdFailed, and nothing is ever ready to show.
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import com.baidu.mobads.NoFill;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdFailed(String error);

        void onAdClose(float progress);
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NoFill.MESSAGE);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
