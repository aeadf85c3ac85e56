/*
 * Loads and shows a full-screen interstitial through the com.qq.e UnifiedInterstitialAD. loadAd
 * creates a fresh SDK ad, applies video options and reports a load request. The SDK's callbacks
 * arrive in adListener, which reports each event through AdReport and forwards it to
 * adContext.adCallback when that is an AdEventCallback. show displays the ad only after it has
 * been received, and only once per instance.
 */
package com.umeng.app.pro;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QqInterstitialAd extends BaseAdLoader implements AdCallbackTarget {

    /**
     * Cleared at each loadAd and set in onADReceive, so show waits for the current load to
     * complete.
     */
    private boolean adLoaded = false;
    /**
     * Never reset, so showFullScreenAD runs at most once over this object's life, even across
     * reloads.
     */
    private AtomicBoolean shown = new AtomicBoolean();
    /**
     * Fallback video options, used only when adContext.videoOptions is null.
     */
    final VideoOptions videoOptions;

    public QqInterstitialAd(AdContext context, AdConfig adRequest) {
        super(context, adRequest);
        VideoOptions.Builder builder =new VideoOptions.Builder();
        builder.setVideoPlayPolicy(1);
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        videoOptions = builder.build();
    }

    private UnifiedInterstitialAD interstitialAd;

    /**
     * Closes and destroys the SDK ad; a second call finds the field null and does nothing.
     */
    @Override
    public void release() {
        if (interstitialAd!=null){
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd  = null;
        }
    }

    /**
     * Kept in config and passed to AdShowHelper.prepare just before the ad is shown.
     */
    @Override
    public void setCallback(PermissionRequester callback) {
        this.config = callback;
    }

    /**
     * Report type codes: 6 on click, 1 on close, 5 on exposure and 4 on receipt, while loadAd
     * sends 3.
     */
    private AdInteractionListener.AdInteractionAdapter adListener = new AdInteractionListener.AdInteractionAdapter() {
        @Override
        public void onAdShow() {
            if (adContext.adCallback instanceof AdEventCallback){
                ((AdEventCallback) adContext.adCallback).onAdShow();
            }
        }

        @Override
        public void onAdHide() {
            if (adContext.adCallback instanceof AdEventCallback){
                ((AdEventCallback) adContext.adCallback).onAdHidden();
            }
        }

        @Override
        public void onADClicked() {
            AdReport report = new AdReport(adContext, adRequest);
            report.setType(6);
            report.report();
            if (adContext.adCallback instanceof AdEventCallback){
                ((AdEventCallback) adContext.adCallback).onAdClicked();
            }
        }

        @Override
        public void onAdOpen() {

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADClosed() {
            AdReport report = new AdReport(adContext, adRequest);
            report.setType(1);
            report.report();
            if (adContext.adCallback instanceof AdEventCallback){
                ((AdEventCallback) adContext.adCallback).onAdDismissed();
            }
        }

        @Override
        public void onADExposure() {
            AdReport report = new AdReport(adContext, adRequest);
            report.setType(5);
            // The exposure value comes from the request extras, with "-1" when the key is absent.
            report.put(AdReport.AdReportKey.EXPOSURE_VALUE,adRequest.extras.getString(AdConfig.AdConfigKey.EXPOSURE_VALUE,"-1"));
            report.report();
            if (adContext.adCallback instanceof AdEventCallback){
                ((AdEventCallback) adContext.adCallback).onAdExposure();
            }
        }

        @Override
        public void onADLeftApplication() {
            if (adContext.adCallback instanceof AdEventCallback){
                ((AdEventCallback) adContext.adCallback).onADLeftApplication();
            }
        }

        @Override
        public void onADReceive() {
            adLoaded = true;
            AdReport report = new AdReport(adContext, adRequest);
            report.setType(4);
            report.report();
            // The loaded callback receives a one-item list holding this ad.
            List<AdCallbackTarget> target = new ArrayList<>();
            target.add(QqInterstitialAd.this);
            if (adContext.adCallback instanceof AdEventCallback){
                ((AdEventCallback) adContext.adCallback).onAdLoaded(target);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // A no-fill result is turned into an ApiError carrying the SDK's code and message.
            reportError( new ApiError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    };

    /**
     * adContext.context must be an Activity, since it is cast both here and in show. Any previous
     * SDK ad is destroyed before a new one is created.
     */
    @Override
    public void loadAd() {
        AdInteractionListener nativeAdInteractionListener = new AdInteractionListener(adListener);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new UnifiedInterstitialAD((Activity) adContext.context,adRequest.params.getString(AdConfig.AdConfigKey.APP_ID),adRequest.params.getString(AdConfig.AdConfigKey.PLACEMENT_ID),
                nativeAdInteractionListener.getListener());
        VideoOptions videoOptions = this.adContext.videoOptions;
        if(videoOptions == null) {
            videoOptions = this.videoOptions;
        }

        // Only muting and the auto-play policy go through VideoOption; the video play policy is
        // set on the ad directly.
        VideoOption.Builder builder = (new VideoOption.Builder()).setAutoPlayMuted(videoOptions.isAutoPlayMuted()).setAutoPlayPolicy(videoOptions.getAutoPlayPolicy());
        interstitialAd.setVideoOption(builder.build());
        interstitialAd.setVideoPlayPolicy(videoOptions.getVideoPlayPolicy());
        this.adLoaded = false;
        AdReport report = new AdReport(adContext, adRequest);
        report.setType(3);
        report.report();
        interstitialAd.loadFullScreenAD();

    }

    @Override
    public void show() {
        if (adLoaded &&interstitialAd!=null && shown.compareAndSet(false, true)) {
            AdShowHelper.prepare(interstitialAd, config);
            interstitialAd.showFullScreenAD((Activity) adContext.context);
        }
    }
}
