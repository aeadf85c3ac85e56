// Stand-in for the Reaper ad aggregation SDK's reward video (ad service; not rebuilt): none is
// ever loaded.
package com.norrinix.loader.listener;

import android.app.Activity;

public interface RewardeVideoCallBack {

    boolean isRewardedVideoAdLoaded();

    void showRewardedVideoAd(Activity activity);
}
