/*
 * Relays events from one full-screen video ad to the app and to the event bus. A click posts a
 * click task and an AdClickEvent. Video start is treated as the ad show: it posts a show task,
 * then reports and posts an AdShowEvent. Page dismiss posts a close task. Each task is posted only
 * when the app supplied a listener; otherwise the ad's uuid is logged. Skip, end and error
 * callbacks only log.
 */
package com.norrinix.wrapper;

import com.fenlero.immo.AdClickEvent;
import com.fenlero.immo.AdShowEvent;
import com.fenlero.immo.EventDispatcher;
import com.fenlero.immo.Logger;
import com.fenlero.immo.ThreadHelper;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsFullScreenVideoAd;

/**
 * 全屏视频体互动监听
 */
class FullScreenVideoInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Supplies the app's InteractionExpressAdListener and, through loader.wrapper, the context for
     * events.
     */
    final FullScreenVideoLoadListener loadListener;
    final AdInfo adInfo;
    /**
     * The callback that FullScreenVideoLoadListener registers for the same AdInfo.
     */
    final InteractionExpressAdCallBack callBack;

    FullScreenVideoInteractionListener(FullScreenVideoLoadListener loadListener,
                                       AdInfo adInfo, InteractionExpressAdCallBack callBack) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.callBack = callBack;
    }

    @Override
    public void onAdClicked() {
        // With no AdInfo the click is dropped entirely, including the event dispatch.
        if (adInfo == null) {
            return;
        }
        Logger.log(KSSDKWrapper.TAG, "onAdClicked Title: " + adInfo.getTitle());
        if (loadListener.listener != null) {
            ThreadHelper.post(new FullScreenVideoClickTask(this));
        } else {
            Logger.log(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.adInfo = adInfo;
        adClickEvent.type = 1;
        EventDispatcher.getInstance().post(loadListener.loader.wrapper.context, adClickEvent);
    }

    @Override
    public void onPageDismiss() {
        Logger.log(KSSDKWrapper.TAG, "onPageDismiss Title: " + adInfo.getTitle());

        if (adInfo == null) {
            return;
        }

        // Dismissal produces a close task for the app but no bus event.
        if (loadListener.listener != null) {
            ThreadHelper.post(new FullScreenVideoCloseTask(this));
        } else {
            Logger.log(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onSkippedVideo() {
        Logger.log(KSSDKWrapper.TAG, "onSkippedVideo Title: " + adInfo.getTitle());
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.log(KSSDKWrapper.TAG, "onVideoPlayEnd Title: " + adInfo.getTitle());
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        Logger.log(KSSDKWrapper.TAG, "onVideoPlayError Title: " + adInfo.getTitle()
                + ", code: " + i + ", extra: " + i1);
    }

    @Override
    public void onVideoPlayStart() {
        Logger.log(KSSDKWrapper.TAG, "onVideoPlayStart Title: " + adInfo.getTitle());
        if (adInfo == null) {
            return;
        }
        // Play start is the show signal for this ad type, so the show callback and AdShowEvent are
        // produced here.
        Logger.log(KSSDKWrapper.TAG, "onAdShow Title: " + adInfo.getTitle());
        if (loadListener.listener != null) {
            ThreadHelper.post(new FullScreenVideoShowTask(this));
        } else {
            Logger.log(KSSDKWrapper.TAG, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = adInfo;
        adShowEvent.type = 1;
        // The event is reported before dispatch, as in the other show handlers.
        adShowEvent.report();
        EventDispatcher.getInstance().post(loadListener.loader.wrapper.context, adShowEvent);
    }
}
