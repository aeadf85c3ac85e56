/*
 * Receives interaction callbacks for a self-rendered ad loaded by UnifiedAdLoadListener and
 * reports them through that listener's source, using the news type and the listener's ad id.
 * Exposure also sets the source's skip-duplicate flag. Errors are reported with the error code as
 * the last argument. Logged titles are read from the source's shared unifiedAdData, which holds
 * the ad from the latest load.
 */
package com.solmetec.library.ad.factory.adload;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;
import com.solmetec.library.utils.LogUtils;

class UnifiedAdEventListener implements NativeADEventListener {
    /**
     * Supplies the source and ad id captured when the ad loaded.
     */
    final UnifiedAdLoadListener loadListener;

    UnifiedAdEventListener(UnifiedAdLoadListener adLoadListener) {
        this.loadListener = adLoadListener;
    }

    @Override
    public void onADExposed() {
        LogUtils.debug("onADExposed: " + loadListener.source.unifiedAdData.getTitle());
        loadListener.source.reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_VIEW, loadListener.adId, "");
        loadListener.source.setSkipDuplicateView(true);
    }

    @Override
    public void onADClicked() {
        LogUtils.debug("onADClicked: " + loadListener.source.unifiedAdData.getTitle());
        loadListener.source.reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_CLICK, loadListener.adId, "");
    }

    @Override
    public void onADError(AdError adError) {
        loadListener.source.reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_ERROR, loadListener.adId, "" + adError.getErrorCode());
        LogUtils.debug("onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
    }

    @Override
    public void onADStatusChanged() {
        LogUtils.debug("onADStatusChanged: " + loadListener.source.unifiedAdData.getTitle());
    }

}
