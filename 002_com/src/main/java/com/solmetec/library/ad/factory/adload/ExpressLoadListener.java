/*
 * Receives the result of a template feed ad load. On success it renders the first returned ad
 * against the current activity, and hands render and interaction events to an
 * ExpressRenderListener that shares this object's loader, code bit and listener. On an empty list,
 * a thrown exception or a load error, it sends a text message to the listener instead. Each of
 * these messages is guarded because the listener may be null.
 */
package com.solmetec.library.ad.factory.adload;

import com.umeng.app.pro.AdEventListener;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.sdk.api.ErrorInfo;
import com.solmetec.sdk.api.feedlist.NativeExpressAdData;
import com.solmetec.sdk.api.feedlist.NativeExpressAdMediaListener;
import com.solmetec.sdk.api.feedlist.NativeExpressLoadListener;

import java.util.List;

/**
 * ExpressRenderListener reads the three fields below directly through its loadListener reference.
 */
class ExpressLoadListener implements NativeExpressLoadListener {
    final ZcSdkAdLoader loader;
    final String codeBit;
    final AdEventListener listener;
    ExpressLoadListener(ZcSdkAdLoader loader, String codeBit, AdEventListener listener) {
        this.loader = loader;
        this.codeBit = codeBit;
        this.listener = listener;
    }

    @Override
    public void onAdError(ErrorInfo errorInfo) {
        // Logs and passes the load error to the listener as a failure message.
        LogUtils.debug("LoadZCAd  onAdError" + errorInfo.getCode() + "，" + errorInfo.getMessage());
        if (listener != null) {
            listener.onAdMessage("LoadZCAd  onAdError" + errorInfo.getCode() + "，" + errorInfo.getMessage());
        }
    }

    @Override
    public void onAdLoaded(List<NativeExpressAdData> adList) {
        if (ListUtils.isNotEmpty(adList)) {
            try {
                // Only the first ad is rendered, even when the list holds more.
                NativeExpressAdData adData = adList.get(0);
                // Render results arrive later on the ExpressRenderListener, while every video
                // callback of the media listener below does nothing.
                adData.render(ActivityHolder.getInstance().getActivity(), new ExpressRenderListener(this, adData),
                        new NativeExpressAdMediaListener() {
                            @Override
                            public void onVideoStart() {
                            }

                            @Override
                            public void onVideoPause() {
                            }

                            @Override
                            public void onVideoResume() {
                            }

                            @Override
                            public void onVideoCompleted() {
                            }

                            @Override
                            public void onVideoError(ErrorInfo errorInfo) {
                            }

                            @Override
                            public void onVideoCache() {
                            }
                        });
            } catch (Exception e) {
                LogUtils.debug("LoadZCAd  Exception" + e.toString());
                if (listener != null) {
                    listener.onAdMessage("LoadZCAd  Exception" + e.toString());
                }
            }
        } else {
            // Reached when ListUtils reports the list as empty.
            LogUtils.debug("广告为空");
            if (listener != null) {
                listener.onAdMessage("广告为空");
            }
        }
    }
}
