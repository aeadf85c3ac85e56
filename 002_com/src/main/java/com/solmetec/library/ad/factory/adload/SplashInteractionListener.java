/*
 * Passes one splash ad's interactions to the caller's AdListener and reports click and view events
 * under the ad key. A click goes to onAdError with the platform and a download marker; a skip and
 * the end of the countdown both go to onAdClicked, which SplashLoadListener also uses for errors
 * and timeouts.
 */
package com.solmetec.library.ad.factory.adload;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.solmetec.library.utils.LogUtils;

class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashLoadListener owner;
    SplashInteractionListener(SplashLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtils.debug("onAdClicked");
        String isDownload = "";
        // Type 4 sends "isDownload"; any other type sends an empty string.
        if (type == 4) {
            isDownload = "isDownload";
        }
        // The click event is reported even when no listener is given.
        owner.loader.reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_CLICK, owner.adCodeId, "");
        if (owner.listener != null) {
            owner.listener.onAdError(LoadAdFactory.PLATFORM.BYTEDANCE, isDownload, "");
        }


    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtils.debug("onAdShow");
        owner.loader.reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_VIEW, owner.adCodeId, "");

    }

    @Override
    public void onAdSkip() {
        LogUtils.debug("onAdSkip");
        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }

    }

    @Override
    public void onAdTimeOver() {
        LogUtils.debug("onAdTimeOver");
        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }

    }
}
