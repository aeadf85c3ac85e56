// Stand-in for the GDT (Tencent ads) SDK's interstitial ad (ad service; not rebuilt): loading
// ends in onNoAD, and nothing is ever shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.NoFill;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        NoFill.post(new NoFill.Target() {
            @Override
            public void onNoAD(AdError error) {
                listener.onNoAD(error);
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void show() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
