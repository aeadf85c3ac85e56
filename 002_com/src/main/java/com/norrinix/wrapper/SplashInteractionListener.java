/*
 * Routes interaction events of a shown splash ad to the app and to monitoring. It reaches all of
 * its state through the SplashAdCallBack, and from there through its SplashAdLoadListener and
 * loader. Click, show start, show end and skip post a runnable built from this instance when an
 * app listener exists. Only click and show start also report a monitoring event. A show error is
 * handled like a load error on the loader.
 */
package com.norrinix.wrapper;

import com.fenlero.immo.ClickEvent;
import com.fenlero.immo.EventReporter;
import com.fenlero.immo.Logger;
import com.fenlero.immo.ShowEvent;
import com.fenlero.immo.ThreadHelper;
import com.kwad.sdk.api.KsSplashScreenAd;

class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    SplashInteractionListener(SplashAdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onAdClicked() {
        Logger.debug(KSSDKWrapper.TAG, "onAdClicked");
        // Unlike the other listeners, there is no null check on the ad, and no log line when the
        // app listener is missing.
        if (callBack.loadListener.listener != null) {
            ThreadHelper.post(new SplashClickRunnable(this));
        }

        // The click is reported with the callback's adInfo and the loader's wrapper context,
        // whether or not the app was notified.
        ClickEvent clickMonitor = new ClickEvent();
        clickMonitor.adInfo = callBack.adInfo;
        clickMonitor.seq = 1;
        EventReporter.getInstance().report(callBack.loadListener.loader.wrapper.context, clickMonitor);
    }

    @Override
    public void onAdShowEnd() {
        Logger.debug(KSSDKWrapper.TAG, "onAdShowEnd");
        // Show end and skip below are forwarded to the app only and never reported as events.
        if (callBack.loadListener.listener != null) {
            ThreadHelper.post(new SplashShowEndRunnable(this));
        }
    }

    @Override
    public void onAdShowError(int code, String msg) {
        Logger.debug(KSSDKWrapper.TAG, msg);
        // A show error marks the load finished, then either retries on timeout or reports an ad
        // request failure, in the same order as SplashAdLoadListener.onError.
        callBack.loadListener.loader.loadFinished = true;
        if (callBack.loadListener.loader.isTimeout()) {
            callBack.loadListener.loader.retry();

            return;
        }
        callBack.loadListener.loader.onAdRequestFailedCallback(callBack.loadListener.activity,
                "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), msg);
    }

    @Override
    public void onAdShowStart() {
        Logger.debug(KSSDKWrapper.TAG, "onAdShowStart");
        if (callBack.loadListener.listener != null) {
            ThreadHelper.post(new SplashShowStartRunnable(this));
        }

        ShowEvent monitor = new ShowEvent();
        monitor.adInfo = callBack.adInfo;
        monitor.seq = 1;
        // prepare() is called before the show event is reported, as in the other listeners.
        monitor.prepare();
        EventReporter.getInstance().report(callBack.loadListener.
                loader.wrapper.context, monitor);
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        // The three download-tips dialog callbacks only log.
        Logger.debug(KSSDKWrapper.TAG, "onDownloadTipsDialogCancel");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        Logger.debug(KSSDKWrapper.TAG, "onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Logger.debug(KSSDKWrapper.TAG, "onDownloadTipsDialogShow");
    }

    @Override
    public void onSkippedAd() {
        Logger.debug(KSSDKWrapper.TAG, "onAdSkip");
        if (callBack.loadListener.listener != null) {
            ThreadHelper.post(new SplashSkipRunnable(this));
        }
    }

    final SplashAdCallBack callBack;
}
