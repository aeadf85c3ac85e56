// Stand-in for the aggregated ad SDK's client API (see AdRequest).
package com.melsavex.mkz.x.sdk.client.video;

import com.melsavex.mkz.x.sdk.client.AdListeneable;

public interface FullScreenVideoAdListener extends AdListeneable {

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdVideoCompleted();

    void onAdDismissed();
}
