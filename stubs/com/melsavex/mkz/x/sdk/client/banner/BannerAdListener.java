// Stand-in for the aggregated ad SDK's client API (see AdRequest).
package com.melsavex.mkz.x.sdk.client.banner;

import com.melsavex.mkz.x.sdk.client.AdListeneable;

public interface BannerAdListener extends AdListeneable {

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
