/*
 * Handles render and interaction callbacks for one template ad. Exposures, clicks and render
 * errors are reported through the loader's reportEvent with the news type and the load listener's
 * code bit. A successful render wraps the ad's view in an AdEventBean, which is cached by code bit
 * and passed to the listener.
 */
package com.solmetec.library.ad.factory.adload;

import android.view.View;

import com.umeng.app.pro.AdEventCache;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.sdk.api.ErrorInfo;
import com.solmetec.sdk.api.feedlist.NativeExpressAdData;
import com.solmetec.sdk.api.feedlist.NativeExpressAdListener;

class ExpressRenderListener implements NativeExpressAdListener {
    final ExpressLoadListener loadListener;
    /**
     * The ad whose view is taken once rendering succeeds.
     */
    final NativeExpressAdData adData;
    ExpressRenderListener(ExpressLoadListener loadListener, NativeExpressAdData adData) {
        this.loadListener = loadListener;
        this.adData = adData;
    }

    @Override
    public void onADClicked() {
        LogUtils.debug("LoadZCAd  onADClicked");
        loadListener.loader.reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_CLICK,
                loadListener.codeBit, "");
    }

    @Override
    public void onADExposed() {
        LogUtils.debug("LoadZCAd  onADExposed");
        loadListener.loader.reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_VIEW,
                loadListener.codeBit, "");
    }

    @Override
    public void onADClosed() {
        LogUtils.debug("LoadZCAd  onADClosed");
    }

    @Override
    public void onADRenderSuccess() {
        LogUtils.debug("LoadZCAd  onADRenderSuccess");
        View adView = adData.getView();
        // The bean carries only the rendered view, with an empty title and description, and the
        // view is tagged "zcmodel".
        AdEventBean eventBean = new AdEventBean();
        eventBean.setTitle("");
        eventBean.setDescription("");
        adView.setTag("zcmodel");
        eventBean.setmZCAdView(adView);
        // 渲染成功
        AdEventCache.getInstance().putAdEventById(loadListener.codeBit, eventBean);
        loadListener.listener.onAdEvent(LoadAdFactory.PLATFORM.ZCSDK, eventBean);
    }

    @Override
    public void onADRenderFail() {
        LogUtils.debug("LoadZCAd  onADRenderFail");
    }

    /**
     * 渲染出错回调
     */
    @Override
    public void onAdError(ErrorInfo errorInfo) {
        LogUtils.debug("LoadZCAd  sttAdError");
        // The error code goes into the report as text, while the listener gets only the message.
        loadListener.loader.reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_ERROR,
                loadListener.codeBit, "" + errorInfo.getCode());
        if (loadListener.listener != null) {
            loadListener.listener.onAdMessage(errorInfo.getMessage());
        }
    }
}
