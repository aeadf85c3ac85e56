/*
 * Base class for ad processors. accept stores the request, reports a "request" event and then
 * calls the subclass's loadAd, returning its result, with any throwable counted as failure. The
 * show methods and getAdExtras return false or null until a subclass overrides them. Each report
 * method logs and sends a named event through AdEventReporter, built from the stored request, so
 * accept must run before any report call.
 */
package com.solmetec.sdk.aip.view;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.solmetec.sdk.aip.adimpl.AdEvent;
import com.solmetec.sdk.aip.adimpl.AdEventReporter;
import com.solmetec.sdk.aip.view.request.AdRequest;
import com.solmetec.sdk.aip.support.common.log.Logger;
import com.solmetec.sdk.aip.support.runtime.env.SdkEnvironment;
import com.solmetec.sdk.api.AdBundle;
import com.solmetec.sdk.api.AdInterface;
import com.solmetec.sdk.api.ErrorInfo;
import com.solmetec.sdk.api.pi.PRRCY;

public abstract class AdBaseAdapter implements AdFilter, AdInterface, PRRCY {
    private static final String LOG_TAG = "BICADPSOR";
    
    /**
     * Null until accept runs. Every report method reads it to build its event.
     */
    private AdRequest adInfo;
    
    // Reports the request, then lets the subclass load the ad; any throwable counts as failure
    @Override
    public boolean accept(AdRequest adInfo) {
        Logger.log(getLogTag(), "PAD");
        
        // This must be stored before reportRequest, because sendEvent reads the request id, slot
        // and type from it.
        this.adInfo = adInfo;
        reportRequest();
        boolean rlt = false;
        
        try {
            rlt = loadAd(adInfo);
            Logger.log(getLogTag(), "PAD RLT = %s", rlt);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(getLogTag(), "PAD EXP = %s", Log.getStackTraceString(e));
            rlt = false;
            
        }
        return rlt;
    }
    
    @Override
    public boolean show() {
        return false;
    }
    
    @Override
    public boolean show(ViewGroup viewGroup) {
        return false;
    }
    
    @Override
    public boolean show(Activity activity) {
        return false;
    }
    
    @Override
    public AdBundle getAdExtras() {
        return null;
    }
    
    @Override
    public boolean rye() {
        return false;
    }
    
    public void reportRequest() {
        Logger.log(getLogTag(), "onAdRequest");
        
        sendEvent("request");
    }
    
    public void reportClick() {
        Logger.log(getLogTag(), "onAdClicked");
        
        sendEvent("click");
    }
    
    public void reportShow() {
        Logger.log(getLogTag(), "onAdShow");
        
        sendEvent("show");
    }
    
    public void reportExposure() {
        Logger.log(getLogTag(), "onAdExposure");
        
        sendEvent("exposure");
    }
    
    public void reportDismiss() {
        Logger.log(getLogTag(), "onAdDismissed");
        
        sendEvent("dismiss");
    }
    
    public void reportVideoComplete() {
        Logger.log(getLogTag(), "onVideoComplete");
        
        sendEvent("video_completed");
    }
    
    public void reportError(Throwable e) {
        // Every throwable becomes error code 1, with the full stack trace text as the message.
        ErrorInfo ei = new ErrorInfo(1, Log.getStackTraceString(e));
        reportErrorInfo(ei);
    }
    
    public void reportErrorInfo(ErrorInfo errinfo) {
        Logger.log(getLogTag(), "onAdError code = %s , msg = %s", errinfo.getCode(), errinfo.getMessage());
        
        // Error events carry only the request id. Slot id, ad type and expsid, which sendEvent
        // adds, are not included.
        AdEvent evt = AdEvent.create("error", errinfo.getCode(), errinfo.getMessage(), adInfo.getRequestId());
        AdEventReporter.getInstance().report(SdkEnvironment.get(), evt, adInfo);
    }
    
    public void reportLoaded(AdInterface adInterface) {
        Logger.log(getLogTag(), "onAdLoaded");
        
        sendEvent("sp_loaded");
    }
    
    private void sendEvent(String evtname) {
        // Non-error events always use code 0 and an empty message, with the exposure id added as
        // "expsid".
        AdEvent evt = AdEvent.create(evtname, 0, "", adInfo.getRequestId(), adInfo.getSlotId(), adInfo.getAdType())
                .put("expsid", adInfo.getExposureId());
        
        AdEventReporter.getInstance().report(SdkEnvironment.get(), evt, adInfo);
    }
    
    /**
     * A subclass can override this to change the tag for every log line written here.
     */
    public String getLogTag() {
        return LOG_TAG;
    }
    
    
    /**
     * Returns true if the subclass accepted and started the load. Exceptions it throws are turned
     * into false by accept.
     */
    public abstract boolean loadAd(AdRequest adInfo);
}
