/*
 * Routes interaction events of one loaded interstitial ad to the app and to monitoring. It reaches
 * the app listener, loader and context through the InterstitialAdLoadListener that created it, so
 * all ads from one load share one app listener. Clicks and shows post a runnable built from this
 * instance and report a ClickEvent or ShowEvent. Close only forwards to the app. The dismiss, skip
 * and video callbacks only log.
 */
package com.norrinix.wrapper;

import com.fenlero.immo.ClickEvent;
import com.fenlero.immo.EventReporter;
import com.fenlero.immo.Logger;
import com.fenlero.immo.ShowEvent;
import com.fenlero.immo.ThreadHelper;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsInterstitialAd;

class InterstitialInteractionListener implements KsInterstitialAd.AdInteractionListener {

    InterstitialInteractionListener(InterstitialAdLoadListener loadListener,
                                    AdInfo ad, InteractionExpressAdCallBack callback) {
        this.loadListener = loadListener;
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        if (ad != null) {
            Logger.debug(KSSDKWrapper.TAG, "onAdClicked Title: " + ad.getTitle());
            // The app listener is read from the load listener each time rather than stored here.
            if (loadListener.listener != null) {
                ThreadHelper.post(new InterstitialClickRunnable(this));
            } else {
                Logger.debug(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdClicked. uuid: " + ad.getUuid());
            }

            // The click is reported even when no app listener is set, using the context held by
            // the loader's wrapper.
            ClickEvent clickMonitor = new ClickEvent();
            clickMonitor.adInfo = ad;
            clickMonitor.seq = 1;
            EventReporter.getInstance().report(loadListener.loader.wrapper.context, clickMonitor);
        }
    }

    @Override
    public void onAdClosed() {
        Logger.debug(KSSDKWrapper.TAG, "onAdClosed Title: " + ad.getTitle());
        // Closing is forwarded to the app but never reported as an event.
        if (ad != null) {
            if (loadListener.listener != null) {
                ThreadHelper.post(new InterstitialCloseRunnable(this));
            } else {
                Logger.debug(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdClosed. uuid: " + ad.getUuid());
            }
        }
    }

    @Override
    public void onAdShow() {
        if (ad != null) {
            Logger.debug(KSSDKWrapper.TAG, "onAdShow Title: " + ad.getTitle());
            if (loadListener.listener != null) {
                ThreadHelper.post(new InterstitialShowRunnable(this));
            } else {
                Logger.debug(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdShow. uuid: " + ad.getUuid());
            }

            ShowEvent monitor = new ShowEvent();
            monitor.adInfo = ad;
            monitor.seq = 1;
            // prepare() runs before report, matching how show events are built in the other
            // listeners.
            monitor.prepare();
            EventReporter.getInstance().report(loadListener.loader.wrapper.context, monitor);
        }
    }

    /**
     * The following page, skip and video callbacks only write the ad title, plus the code and
     * extra on a play error, to the debug log.
     */
    @Override
    public void onPageDismiss() {
        Logger.debug(KSSDKWrapper.TAG, "onPageDismiss Title: " + ad.getTitle());
    }

    @Override
    public void onSkippedAd() {
        Logger.debug(KSSDKWrapper.TAG, "onSkippedAd Title: " + ad.getTitle());
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.debug(KSSDKWrapper.TAG, "onVideoPlayEnd Title: " + ad.getTitle());
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Logger.debug(KSSDKWrapper.TAG, "onVideoPlayError Title: " + ad.getTitle()
                + ", code: " + code + ", extra: " + extra);
    }

    @Override
    public void onVideoPlayStart() {
        Logger.debug(KSSDKWrapper.TAG, "onVideoPlayStart Title: " + ad.getTitle());
    }

    final InterstitialAdLoadListener loadListener;
    final AdInfo ad;
    /**
     * Holds the InterstitialAdCallBack created for the same ad in InterstitialAdLoadListener,
     * passed in as its InteractionExpressAdCallBack type.
     */
    final InteractionExpressAdCallBack callback;
}
