/*
 * Keeps the state of one ad, such as click count, exposure time, exposure flags, a weak container
 * reference and a random id, together with the context, config and listener it works with. Errors
 * pass through notifyError, which builds an AdReport carrying the error and this ad's id and then
 * calls the listener.
 */
package com.umeng.app.pro;

import com.melsavex.mkz.ext.sdk.core.ads.base.SdkCore;
import com.melsavex.mkz.ext.sdk.core.ads.base.listener.AdListener;
import com.melsavex.mkz.ext.sdk.core.ads.base.ui.view.ad.AdContainer;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class AdBase2 {

    public int clickTimes = 0;

    public long exposureTime = 0;

    public boolean hasExposure = false;

    public boolean hasShowInvoked = true;

    /**
     * A weak reference does not keep the container alive, so get() can return null.
     */
    public WeakReference<AdContainer> containerRef = null;

    /**
     * Each instance draws a fresh random UUID.
     */
    public String adId = UUID.randomUUID().toString();

    public AdContext adContext;

    public AdConfig adConfig;

    public AdListener adListener;

    public Object[] extras;

    /**
     * Always returns null here and does not read containerRef.
     */
    public AdContainer getAdContainer() {
        return null;
    }

    public AdBase2(AdContext adContext, AdConfig adResponse) {
        this.adContext = adContext;
        this.adConfig = adResponse;
        this.extras = SdkCore.newExtras();
    }

    /* Reports the error and forwards it to the listener. */
    public void notifyError(ApiError apiError) {
        AdReport adReportRequest = new AdReport(this.adContext, this.adConfig);
        adReportRequest.setEventType(2);
        adReportRequest.setError(apiError);
        adReportRequest.put(AdReport.AdReportKey.AD_ID, this.adId);
        adReportRequest.build();
        // adListener is not set by the constructor, so it must be assigned first or this line
        // throws NullPointerException after the report is built.
        this.adListener.onError(apiError);
    }

    @Override
    public String toString() {
        // With a null adContext, coid prints as "unknown".
        return String.format("AdBase{adId=%s, coid=%s, clickTimes=%s, exposureTime=%s, hasExposure=%s, hasShowInvoked=%s}", this.adId, this.adContext == null ? "unknown" : this.adContext.coid, Integer.valueOf(this.clickTimes), Long.valueOf(this.exposureTime), Boolean.valueOf(this.hasExposure), Boolean.valueOf(this.hasShowInvoked));
    }
}
