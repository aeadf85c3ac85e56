/*
 * Splash ad callbacks that add load (with controller), skip and countdown-tick events to
 * SplashAdListener.
 */
package com.melsavex.mkz.x.sdk.client.splash;

import com.melsavex.mkz.x.sdk.client.AdController;

public interface SplashAdExtListener extends SplashAdListener{
    void onAdLoaded(final AdController adController);

    void onAdSkip();

    void onAdTick(long millisUntilFinished);
}
