/*
 * Callback contract for ad events. Shown and clicked events take no arguments, while loaded,
 * view-ready and error events also report the ad platform.
 */
package com.umeng.app.pro;

import android.view.View;

import com.solmetec.library.ad.factory.adload.LoadAdFactory;

public interface AdListener {
    void onAdShown();

    void onAdLoaded(LoadAdFactory.PLATFORM platform);

    void onAdViewReady(LoadAdFactory.PLATFORM platform, View adView);

    void onAdError(LoadAdFactory.PLATFORM platform, String code, String message);

    void onAdClicked();
}
