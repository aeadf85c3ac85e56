// Stand-in for the Reaper ad aggregation SDK's load manager (ad service; not rebuilt): every
// load ends, on the main thread, in the listener's onFailed(requestId, "no ad").
package com.norrinix.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.FailureListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;

public class ReaperLoadManager {

    private final Handler main = new Handler(Looper.getMainLooper());
    private int requests;

    /** A page view of the ad slot; there is no report service here. */
    public void reportPV(String adSpaceId) {
    }

    public void loadNativeAd(ReaperAdSpace space, Activity activity, NativeAdListener listener) {
        noAd(space, listener);
    }

    public void loadBannerPositionAd(ReaperBannerPositionAdSpace space, Activity activity, BannerPositionAdListener listener) {
        noAd(space, listener);
    }

    public void loadInteractionAd(ReaperAdSpace space, InteractionExpressAdListener listener) {
        noAd(space, listener);
    }

    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace space, Activity activity, RewardedVideoAdListener listener) {
        noAd(space, listener);
    }

    private void noAd(ReaperAdSpace space, final FailureListener listener) {
        final String requestId = space.getAdSpaceId() + "-" + (++requests);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(requestId, "no ad");
            }
        });
    }
}
