/*
 * Reward video listener that also gets the AdController on load and supplies a skip View for an
 * Activity.
 */
package com.melsavex.mkz.x.sdk.client.video;

import android.app.Activity;
import android.view.View;

import com.melsavex.mkz.x.sdk.client.AdController;

public interface RewardVideoAdListener2 extends RewardVideoAdListener
{
    void onAdLoaded(final AdController adController);

    View getSkipView(final Activity activity);
}
