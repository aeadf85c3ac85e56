// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.video;

import com.solmetec.sdk.api.AdInterface;
import com.solmetec.sdk.api.ErrorInfo;

/** Callbacks of a reward video ad. */
public interface RewardVideoAdListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdError(ErrorInfo errorInfo);

    void onAdExposure();

    void onAdLoaded(AdInterface adController);

    void onAdShow();

    void onAdVideoCached();

    void onAdVideoCompleted();

    void onReward();
}
