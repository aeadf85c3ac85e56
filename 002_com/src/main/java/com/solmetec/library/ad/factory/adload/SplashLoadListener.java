/*
 * Handles the result of one splash request. On success it gives the splash view to onAdViewReady
 * and then attaches a SplashInteractionListener. An error or a timeout both end in onAdClicked,
 * and only an error also reports a splash error event with its code.
 */
package com.solmetec.library.ad.factory.adload;

import android.support.annotation.MainThread;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.app.pro.AdListener;
import com.solmetec.library.utils.LogUtils;

class SplashLoadListener implements TTAdNative.SplashAdListener {
    final ByteDanceAdLoader loader;
    final String adCodeId;
    final AdListener listener;
    SplashLoadListener(ByteDanceAdLoader loader, String adCodeId, AdListener adListener) {
        this.loader = loader;
        this.adCodeId = adCodeId;
        this.listener = adListener;
    }

    @Override
    @MainThread
    public void onError(int code, String message) {
        LogUtils.debug(message);
        loader.reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_ERROR, adCodeId, ""+code);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    @MainThread
    public void onSplashAdLoad(TTSplashAd ad) {
        LogUtils.debug("开屏广告请求成功");
        // A null ad returns without any listener call, so the caller gets no signal.
        if (ad == null) {
            return;
        }
        //获取SplashView
        View view = ad.getSplashView();
        if (listener != null) {
            // The caller receives the view before the interaction listener is attached.
            listener.onAdViewReady(LoadAdFactory.PLATFORM.BYTEDANCE, view);
        }
        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new SplashInteractionListener(this));

    }

    @Override
    @MainThread
    public void onTimeout() {
        // A timeout reports no event, unlike onError.
        LogUtils.debug("开屏广告加载超时");
        if (listener != null) {
            listener.onAdClicked();
        }

    }
}
