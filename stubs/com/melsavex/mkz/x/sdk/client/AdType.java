// Stand-in for the aggregated ad SDK's client API (see AdRequest): the ad formats.
package com.melsavex.mkz.x.sdk.client;

public enum AdType {
    BANNER, SPLASH, INTERSTITIAL, INFORMATION_FLOW, FULL_SCREEN_VIDEO, REWARD_VIDEO
}
