// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.splash;

import com.solmetec.sdk.api.AdInterface;
import com.solmetec.sdk.api.ErrorInfo;

public interface SplashAdExtListener {
    void onAdDismissed();

    void onAdLoaded(AdInterface adInterface);

    void onAdClicked();

    void onAdError(ErrorInfo errorInfo);

    void onAdExposure();

    void onAdShow();

    void onAdSkip();

    void onAdTick(long ticked);
}
