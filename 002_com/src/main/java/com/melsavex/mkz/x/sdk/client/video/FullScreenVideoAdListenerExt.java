/*
 * Full-screen video listener that also receives the AdController once the ad loads.
 */
package com.melsavex.mkz.x.sdk.client.video;

import com.melsavex.mkz.x.sdk.client.AdController;

public interface FullScreenVideoAdListenerExt extends FullScreenVideoAdListener
{
    void onAdLoaded(final AdController adController);
}
