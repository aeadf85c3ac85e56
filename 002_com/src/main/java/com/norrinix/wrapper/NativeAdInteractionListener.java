/*
 * Forwards click and show callbacks of a self-rendered native ad from the com.kwad SDK to the
 * app-side NativeAdListener and reports matching monitoring events. Each of the two callbacks
 * posts a runnable built from this instance to ThreadHelper, then reports a ClickEvent or
 * ShowEvent. The events use the context passed to the constructor rather than the loader's
 * wrapper. The download dialog hooks only log, and the SDK is told the dialog is not handled here.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.fenlero.immo.ClickEvent;
import com.fenlero.immo.EventReporter;
import com.fenlero.immo.Logger;
import com.fenlero.immo.ShowEvent;
import com.fenlero.immo.ThreadHelper;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.kwad.sdk.api.KsNativeAd;

class NativeAdInteractionListener implements KsNativeAd.AdInteractionListener {

    NativeAdInteractionListener(KsAdLoader loader, AdInfo adInfo,
                                NativeAdListener listener, SimpleNativeAdCallBack callback,
                                Context context) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // The guard checks the SDK ad passed in, not the stored adInfo, so a null SDK ad skips
        // both forwarding and reporting.
        if (ksNativeAd != null) {
            Logger.debug(KSSDKWrapper.TAG, "requestExpressFeedAd onAdClicked type = " + ksNativeAd.getMaterialType());
            if (listener != null) {
                ThreadHelper.post(new NativeClickRunnable(this));
            } else {
                Logger.debug(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }

            // Reporting does not depend on the app listener; it only needs the SDK ad to be
            // non-null.
            ClickEvent clickMonitor = new ClickEvent();
            clickMonitor.adInfo = adInfo;
            clickMonitor.seq = 1;
            // The context given at construction is used here, while the feed and interstitial
            // listeners take theirs from loader.wrapper.
            EventReporter.getInstance().report(context, clickMonitor);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        if (ksNativeAd != null) {
            Logger.debug(KSSDKWrapper.TAG, "requestExpressFeedAd onAdShow");
            if (listener != null) {
                ThreadHelper.post(new NativeShowRunnable(this));
            } else {
                Logger.debug(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }

            ShowEvent monitor = new ShowEvent();
            monitor.adInfo = adInfo;
            monitor.seq = 1;
            // Show events are prepared before reporting; click events are not.
            monitor.prepare();
            EventReporter.getInstance().report(context, monitor);
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        // String concatenation logs adInfo through its toString, and a null adInfo prints "null"
        // instead of throwing.
        Logger.debug(KSSDKWrapper.TAG, "requestExpressFeedAd onDownloadTipsDialogDismiss " + adInfo);
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Logger.debug(KSSDKWrapper.TAG, "requestExpressFeedAd onDownloadTipsDialogShow " + adInfo);
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // Always returns false and never uses the given click listener.
        return false;
    }

    final KsAdLoader loader;
    final AdInfo adInfo;
    final NativeAdListener listener;
    final SimpleNativeAdCallBack callback;
    final Context context;
}
