/*
 * Relays user actions on one loaded draw ad to the app and to the event bus. On a click or a show,
 * it posts a task to ThreadHelper only when the app supplied a DrawFeedExpressAdListener. Either
 * way, it then posts an AdClickEvent or AdShowEvent using the wrapper context reached through the
 * loader. DrawAdLoadListener creates one instance per ad and shares its loader state through
 * loadListener. The playback callbacks only write a log line.
 */
package com.norrinix.wrapper;

import com.fenlero.immo.AdClickEvent;
import com.fenlero.immo.AdShowEvent;
import com.fenlero.immo.EventDispatcher;
import com.fenlero.immo.Logger;
import com.fenlero.immo.ThreadHelper;
import com.norrinix.ad.AdInfo;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.kwad.sdk.api.KsDrawAd;

/**
 * 视频广告交互监听
 */
class DrawAdInteractionListener implements KsDrawAd.AdInteractionListener {
    /**
     * Gives this listener the app listener, and the wrapper context through loader.wrapper.
     */
    final DrawAdLoadListener loadListener;
    /**
     * The per-ad DrawAdCallBack that DrawAdLoadListener creates together with this listener.
     */
    final DrawFeedExpressAdCallBack callBack;
    final AdInfo adInfo;

    DrawAdInteractionListener(DrawAdLoadListener loadListener,
                              DrawFeedExpressAdCallBack callBack, AdInfo adInfo) {
        this.loadListener = loadListener;
        this.callBack = callBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked() {
        Logger.log(KSSDKWrapper.TAG, "KsDrawAd onAdClicked");
        // The app listener is optional, but the click event below is dispatched in both cases, so
        // event reporting does not depend on the app registering a listener.
        if (loadListener.listener != null) {
            ThreadHelper.post(new DrawClickTask(this));
        }
        AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.adInfo = adInfo;
        adClickEvent.type = 1;
        EventDispatcher.getInstance().post(loadListener.loader.wrapper.context, adClickEvent);
    }

    @Override
    public void onAdShow() {
        Logger.log(KSSDKWrapper.TAG, "KsDrawAd onAdShow");
        if (loadListener.listener != null) {
            ThreadHelper.post(new DrawShowTask(this));
        }
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = adInfo;
        adShowEvent.type = 1;
        // Unlike the click path, the show event calls report() before it is dispatched.
        adShowEvent.report();
        EventDispatcher.getInstance().post(loadListener.loader.wrapper.context, adShowEvent);
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.log(KSSDKWrapper.TAG, "KsDrawAd onVideoPlayEnd");
    }

    @Override
    public void onVideoPlayError() {
        Logger.log(KSSDKWrapper.TAG, "KsDrawAd onVideoPlayError");
    }

    @Override
    public void onVideoPlayPause() {
        Logger.log(KSSDKWrapper.TAG, "KsDrawAd onVideoPlayPause");
    }

    @Override
    public void onVideoPlayResume() {
        Logger.log(KSSDKWrapper.TAG, "KsDrawAd onVideoPlayResume");
    }

    @Override
    public void onVideoPlayStart() {
        Logger.log(KSSDKWrapper.TAG, "KsDrawAd onVideoPlayStart");
    }
}
