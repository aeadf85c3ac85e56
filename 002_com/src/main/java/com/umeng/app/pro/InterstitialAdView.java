/*
 * Describes an ad that can be shown, shown inside a container, and released.
 */
package com.umeng.app.pro;

import android.view.ViewGroup;

import com.melsavex.mkz.x.bridge.core.api.ad.base.Ad;

public interface InterstitialAdView extends Ad {
    void show();
    void release();
    void showIn(ViewGroup container);
}
