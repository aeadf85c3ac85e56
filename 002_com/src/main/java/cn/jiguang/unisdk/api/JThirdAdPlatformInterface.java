/*
 * Abstract contract that each third-party ad platform adapter implements, so the shared layer can
 * drive every platform the same way. A platform reports whether it can run through isSupport and
 * is set up with init. It then loads splash, banner, native, native express, interstitial or video
 * ads described by a ThirdSDKConfig. Most load methods take both the app-facing listener and an
 * ADReceiveListener, so results can reach the app and the shared layer. Loaded ads come back as
 * plain Objects to the show, play, destroy, render and query methods.
 */
package cn.jiguang.unisdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.unisdk.api.banner.JUniBannerListener;
import cn.jiguang.unisdk.api.config.ThirdSDKConfig;
import cn.jiguang.unisdk.api.intertitial.JUniIntertitialListerner;
import cn.jiguang.unisdk.api.nati.JUniNativeExpressADListener;
import cn.jiguang.unisdk.api.nati.JUniNativeListener;
import cn.jiguang.unisdk.api.nati.NativeADInfo;
import cn.jiguang.unisdk.api.nati.NativeExpressADInfo;
import cn.jiguang.unisdk.api.options.JUniADSize;
import cn.jiguang.unisdk.api.splash.JUniSplashListener;
import cn.jiguang.unisdk.api.video.JUniVideoListener;

import java.util.List;

public abstract class JThirdAdPlatformInterface {

    public abstract boolean isSupport(Context context);

    public abstract void init(Context context, String appKey, String appSecret,boolean isDebug);

    public abstract String getVerison();

    /**
     * This is the only load method with no ADReceiveListener or uniPosId; it takes a skip-button
     * container and a timeout instead.
     */
    public abstract void loadSplashAD(final ThirdSDKConfig config, final Activity activity, ViewGroup container, View skipContainer, final JUniSplashListener listener, int adTimeOut);

    public abstract void loadBannerAD(final ThirdSDKConfig config, final String uniPosId, final Activity activity, JUniBannerListener listener, final ADReceiveListener receiver);

    public abstract void loadNativeAD(final ThirdSDKConfig config, final String uniPosId, final Activity activity, int count, final JUniNativeListener listener, final ADReceiveListener receiver);

    public abstract void loadNativeExpressAD(final ThirdSDKConfig config, final String uniPosId, final Activity activity, JUniADSize size, int count, JUniNativeExpressADListener listener, final ADReceiveListener receiver);

    public abstract void loadIntertitialAD(ThirdSDKConfig config, final String uniPosId, final Activity activity, JUniIntertitialListerner listerner, final ADReceiveListener receiver);

    public abstract void loadVideoAD(ThirdSDKConfig config, Activity activity, JUniVideoListener listener, ADReceiveListener receiver);

    public abstract void playVideo(Activity activity, Object videoAD);

    public abstract void showAD(Activity activity, Object ad);

    public abstract void destroyBannerView(Object bannerView);

    public abstract void render(NativeExpressADInfo adInfo);

    public abstract void destroy(NativeExpressADInfo adInfo);

    public abstract void setADSize(NativeExpressADInfo adInfo, JUniADSize size);

    public abstract List<NativeADInfo> getNativeADList(Object obj);

    public abstract List<NativeExpressADInfo> getNativeExpressADList(Object obj);

    /**
     * Receives the same config and oid pair that JThirdUtils.exp reports with.
     */
    public abstract void onExposure(Object videoAD, ViewGroup videoView,ThirdSDKConfig config,long oid);

    public abstract void onClick(Object videoAD, View videoView);

    /**
     * These native-ad queries work on an untyped Object and match NativeADInfo.getAPPStatus and
     * getProgress by name.
     */
    public abstract int getAPPStatus(final Object nativeAds);

    public abstract int getProgress(final Object nativeAds);

    public abstract void setActiveCallback(final Object object,final boolean active);
}
