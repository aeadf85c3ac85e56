/*
 * Wraps a RewardVideoAD for the ad loader. reportUnsupportedType builds the ad with the app and
 * slot IDs from the request params, sends a type 3 report and starts loading. The SDK's listener
 * calls reach this class through a dynamic proxy, whose ProxyListener maps each callback name to
 * an on* method. Each such method may send an AdReport with a type code, update the AdTracker
 * state held in rewardToken, and forward the event to the app's listener, but only when that
 * listener is an AdListener2. show() plays the ad, and only after onAdLoad has set isLoaded.
 */
package com.umeng.app.pro;

import android.util.Log;

import com.melsavex.mkz.sdk.ad.core.api.base.AdStates;
import com.melsavex.mkz.sdk.ad.core.api.base.listener.AdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoAdapter extends BaseAdLoader implements InteractionAd {
    private RewardVideoAD rewardVideoAD;
    private boolean isLoaded = false;
    /**
     * Guards show() so that showAD runs at most once per adapter, even if show() is called from
     * several threads.
     */
    private AtomicBoolean shownFlag = new AtomicBoolean();
    /**
     * Created once per adapter and shared by the show, reward, video-complete and click tracking
     * calls, so they all act on the same state.
     */
    private Object[] rewardToken;

    public RewardVideoAdapter(AdContext adContext, AdConfig adConfig) {
        super(adContext, adConfig);
        rewardToken = AdStates.newState();
    }

    public void onAdError(AdError adError) {
        ApiError apiError = new ApiError(adError.getErrorCode(), adError.getErrorMsg());
        AdReport report = new AdReport(adContext, adRequest);
        // The type codes used here are 2 for an error, 3 for a load request, 4 for loaded, 5 for
        // exposure and 1 for close.
        report.setType(2);
        report.setError(apiError);
        report.send();

        // If the ad never loaded and the request has a fallback, the error is reported but not
        // passed to the app's listener. Once loaded, every error reaches the listener.
        if (!isLoaded && adRequest.hasFallback()) {
            return;
        }

        adContext.adListener.onError(apiError);
    }

    @Override
    public void setAdCallback(PermissionRequester adCallback) {
        this.config = adCallback;
    }

    @Override
    public void reportUnsupportedType() {
        // Without videoOptions, the play policy defaults to true.
        VideoOptions videoOptions = adContext.videoOptions;
        boolean videoPlayPolicy;
        if (videoOptions != null) {
            videoPlayPolicy = videoOptions.getVideoPlayPolicy();
        } else {
            videoPlayPolicy = true;
        }
        // A proxy is used so every RewardVideoADListener method, whatever its signature, goes
        // through ProxyListener.invoke.
        Object listener = Proxy.newProxyInstance(RewardVideoADListener.class.getClassLoader(), new Class<?>[] {RewardVideoADListener.class}, new ProxyListener());
        rewardVideoAD = new RewardVideoAD(adContext.context, adRequest.params.getString(AdConfig.AdConfigKey.APP_ID), adRequest.params.getString(AdConfig.AdConfigKey.POS_ID), (RewardVideoADListener) listener, videoPlayPolicy);
        // Cleared before loading, so show() does nothing until onAdLoad sets it again.
        isLoaded = false;

        AdReport report = new AdReport(adContext, adRequest);
        report.setType(3);
        report.send();

        rewardVideoAD.loadAD();

    }

    public void onAdClick() {

        AdReport report = new AdReport(adContext, adRequest);

        // The listener hears about a click only when recordClick returns true. The report is sent
        // either way.
        boolean falg = report.recordClick(adRequest, null, 0L, rewardToken);
        report.send();

        if (falg) {
            AdListener adListener = adContext.adListener;
            if (adListener instanceof AdListener2) {
                ((AdListener2) adListener).onAdClicked();
            }
        }
    }

    public void onAdClose() {

        AdReport report = new AdReport(adContext, adRequest);
        report.setType(1);
        report.send();

        AdListener adListener = adContext.adListener;
        if (adListener instanceof AdListener2) {
            ((AdListener2) adListener).onAdDismissed();
        }
    }

    public void onAdExpose() {

        AdReport report = new AdReport(adContext, adRequest);
        report.setType(5);
        // The extra option falls back to "-1" when the request options lack it.
        report.put(AdReport.AdReportKey.REPORT_EXTRA, adRequest.options.getString(AdConfig.AdConfigKey.REPORT_EXTRA, "-1"));
        report.send();

        AdListener adListener = adContext.adListener;
        if (adListener instanceof AdListener2) {
            ((AdListener2) adListener).onAdStarted();
        }
    }

    public void onAdLoad() {

        isLoaded = true;

        AdReport report = new AdReport(adContext, adRequest);
        report.setType(4);
        report.send();

        // The loaded callback receives a one-element list containing just this adapter.
        ArrayList<InteractionAd> list = new ArrayList<>();
        list.add(this);


        AdListener adListener = adContext.adListener;
        if (adListener instanceof AdListener2) {
            ((AdListener2) adListener).onAdLoaded(list);
        }
    }

    public void onAdShow2() {

        AdContext adCtx = this.adContext;
        // Tracking state is bound to the context's track info first, then source, extra and
        // payload are added, and only after that is the token marked as shown.
        AdTracker.bindState(adCtx.trackInfo, rewardToken, adCtx.trackTag);
        AdTracker.setSource(this.adContext.trackInfo, adRequest.getChannel(), adRequest.getSlotId());

        if (adCtx.getExtra() != null) {
            AdTracker.setExtra(adCtx.trackInfo, adCtx.getExtra());
        }

        byte[] payload = adCtx.payloadProvider.getPayload();
        if (payload != null) {
            AdTracker.setPayload(adCtx.trackInfo, payload);
        }

        AdTracker.markShown(rewardToken, true, true);

        AdListener adListener = adContext.adListener;
        if (adListener instanceof AdListener2) {
            ((AdListener2) adListener).onAdShow();
        }
    }

    public void onReward2() {
        Log.e("XXX", "reward onReward");
        // Records progress value 1 on reward. onVideoComplete2 records 2 on the same token.
        AdTracker.markProgress(rewardToken, 1);

        AdListener adListener = adContext.adListener;
        if (adListener instanceof AdListener2) {
            ((AdListener2) adListener).onReward();
        }
    }

    public void onVideoCached() {
        AdListener adListener = adContext.adListener;
        if (adListener instanceof AdListener2) {
            ((AdListener2) adListener).onAdReady();
        }
    }

    public void onVideoComplete2() {

        Log.e("xxx", "reward onVideoComplete");
        AdTracker.markProgress(rewardToken, 2);

        AdListener adListener = adContext.adListener;
        if (adListener instanceof AdListener2) {
            ((AdListener2) adListener).onVideoComplete();
        }
    }

    @Override
    public void show() {
        // The compareAndSet comes last, so a call made before loading, or after the SDK reports
        // the ad as shown, does not use up the flag.
        if (isLoaded && rewardVideoAD != null && !rewardVideoAD.hasShown() && shownFlag.compareAndSet(false, true)) {
            // Attaches the callback stored by setAdCallback before playback starts.
            AdCallbackBinder.bind(rewardVideoAD, config);
            rewardVideoAD.showAD();
        }
    }


    /**
     * Dispatches RewardVideoADListener callbacks by method name.
     */
    private class ProxyListener implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();

            if ("onADLoad".equals(name)) {
                onAdLoad();
            } else if ("onVideoCached".equals(name)) {
                onVideoCached();
            } else if ("onADLoad".equals(name)) {
                onAdLoad();
            } else if ("onADShow".equals(name)) {
                onAdShow2();
            } else if ("onADExpose".equals(name)) {
                onAdExpose();
            } else if ("onReward".equals(name)) {
                onReward2();
            } else if ("onADClick".equals(name)) {
                onAdClick();
            } else if ("onVideoComplete".equals(name)) {
                onVideoComplete2();
            } else if ("onADClose".equals(name)) {
                onAdClose();
            } else if ("onError".equals(name)) {
                // The ad's error callback passes the AdError as its first argument.
                onAdError((AdError) args[0]);
            }
            // Returns null for every method name, which matches the void listener callbacks.
            return null;
        }
    }

}
