// Stand-in for the GDT (Tencent ads) SDK's reward video (ad service; not rebuilt): loading ends
// in onError with the no-fill error, and nothing is ever shown.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.NoFill;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        NoFill.post(new NoFill.Target() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(error);
            }
        });
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD() {
    }
}
