// Stand-in for the aggregated ad SDK's client API (see AdRequest).
package com.melsavex.mkz.x.sdk.client.splash;

import com.melsavex.mkz.x.sdk.client.AdListeneable;

public interface SplashAdListener extends AdListeneable {

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
