/*
 * Turns feed-ad interaction callbacks from the com.kwad SDK into notifications for the app-side
 * NativeExpressAdListener and into monitoring events. Click and show each hand a runnable built
 * from this instance to ThreadHelper.post, then report a ClickEvent or ShowEvent through
 * EventReporter with the loader's wrapper context. Dislike only forwards a runnable, and the
 * download-tips dialog callbacks only log. All state is set once in the constructor and read by
 * the runnables through this object.
 */
package com.norrinix.wrapper;

import com.fenlero.immo.ClickEvent;
import com.fenlero.immo.EventReporter;
import com.fenlero.immo.Logger;
import com.fenlero.immo.ShowEvent;
import com.fenlero.immo.ThreadHelper;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.kwad.sdk.api.KsFeedAd;

class FeedAdInteractionListener implements KsFeedAd.AdInteractionListener {

    FeedAdInteractionListener(KsAdLoader loader, AdInfo ad,
                              NativeExpressAdListener listener, NativeExpressAdCallBack callback) {
        this.loader = loader;
        this.ad = ad;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        // A null ad turns the callback into a no-op: the app is not notified and no click event is
        // reported.
        if (ad != null) {
            Logger.debug(KSSDKWrapper.TAG, "onAdClicked Title: " + ad.getTitle());
            // A missing app listener only skips the forwarding; the click event below is still
            // reported.
            if (listener != null) {
                ThreadHelper.post(new FeedClickRunnable(this));
            } else {
                Logger.debug(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdClicked. uuid: " + ad.getUuid());
            }

            // Reporting happens after the runnable is posted, so it does not wait for the app
            // listener to run.
            ClickEvent clickMonitor = new ClickEvent();
            clickMonitor.adInfo = ad;
            clickMonitor.seq = 1;
            EventReporter.getInstance().report(loader.wrapper.context, clickMonitor);
        }
    }

    @Override
    public void onAdShow() {
        if (ad != null) {
            Logger.debug(KSSDKWrapper.TAG, "onAdShow Title: " + ad.getTitle());
            if (listener != null) {
                ThreadHelper.post(new FeedShowRunnable(this));
            } else {
                Logger.debug(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdShow. uuid: " + ad.getUuid());
            }

            ShowEvent monitor = new ShowEvent();
            monitor.adInfo = ad;
            monitor.seq = 1;
            // Show events call prepare() before reporting, while the click event above is reported
            // without it.
            monitor.prepare();
            EventReporter.getInstance().report(loader.wrapper.context, monitor);
        }
    }

    @Override
    public void onDislikeClicked() {
        // Dislike is forwarded to the app but, unlike click and show, never reported to
        // EventReporter.
        if (ad != null) {
            Logger.debug(KSSDKWrapper.TAG, "onDislikeClicked Title: " + ad.getTitle());
            if (listener != null) {
                ThreadHelper.post(new FeedDislikeRunnable(this));
            } else {
                Logger.debug(KSSDKWrapper.TAG, "listener is null, not reaper_callback onDislikeClicked. uuid: " + ad.getUuid());
            }
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        // The download-tips dialog callbacks only log the ad title and notify nobody.
        Logger.debug(KSSDKWrapper.TAG, "onDownloadTipsDialogDismiss Title: " + ad.getTitle());
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Logger.debug(KSSDKWrapper.TAG, "onDownloadTipsDialogShow Title: " + ad.getTitle());
    }

    /**
     * The loader is kept so that its wrapper context can be used when reporting events.
     */
    final KsAdLoader loader;
    final AdInfo ad;
    final NativeExpressAdListener listener;
    final NativeExpressAdCallBack callback;
}
