// Stand-in for the aggregated ad SDK's client API (see AdRequest).
package com.melsavex.mkz.x.sdk.client.banner;

import com.melsavex.mkz.x.sdk.client.AdController;

public interface BannerAdExtListener extends BannerAdListener {

    void onAdLoaded(AdController adController);
}
