// Stand-in for the Pangle (bytedance) ad SDK's loader (ad service; not rebuilt): every load is
// answered on the main thread with onError(NO_FILL, "no ad").
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class NoFillAdNative implements TTAdNative {

    static final int NO_FILL = 20001;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Every load method ends here, so the slot is ignored and no request is made, while the Pangle
     * SDK requests an ad and calls onError only when that fails.
     */
    private void noAd(final ErrorListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, "no ad");
            }
        });
    }

    @Override
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        noAd(listener);
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        noAd(listener);
    }
}
