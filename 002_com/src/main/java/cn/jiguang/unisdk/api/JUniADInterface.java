/*
 * Static entry point for the app, holding no state of its own. Debug mode and crash handling go to
 * the shared AdContants flag and to JCoreInterface. init starts JSSPInterface and hands the app
 * key to UniAdManager. Every load, show and destroy call forwards its Activity, uniPosId and
 * listener to the UniAdManager singleton.
 */
package cn.jiguang.unisdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.adsdk.AdContants;
import cn.jiguang.adsdk.api.JSSPInterface;
import cn.jiguang.api.JCoreInterface;
import cn.jiguang.unisdk.api.banner.JUniBannerListener;
import cn.jiguang.unisdk.api.intertitial.JUniIntertitialListerner;
import cn.jiguang.unisdk.api.nati.JUniNativeExpressADListener;
import cn.jiguang.unisdk.api.nati.JUniNativeListener;
import cn.jiguang.unisdk.api.options.JUniADSize;
import cn.jiguang.unisdk.api.splash.JUniSplashListener;
import cn.jiguang.unisdk.api.video.JUniVideoListener;
import cn.jiguang.unisdk.core.UniAdManager;

/**
 * 广告平台统一对外层api
 */
public class JUniADInterface {

    private static final String TAG = "JSSPInterface";

    public static final String KEY_APP_KEY = "JPUSH_APPKEY";

    /**
     * Writes the shared AdContants.DEBUG_MODE flag first, then passes that same value to
     * JCoreInterface and JSSPInterface, so all three hold one setting.
     */
    public static void setDebugMode(boolean isDebug) {
        AdContants.DEBUG_MODE = isDebug;
        JCoreInterface.setDebugMode(AdContants.DEBUG_MODE);
        JSSPInterface.setDebugMode(AdContants.DEBUG_MODE);
    }

    /**
     * JSSPInterface is initialized before the app key is read, and the key comes from
     * JCoreInterface's common config rather than from the caller.
     */
    public static void init(Context context) {
        JSSPInterface.init(context);

        String appKey = JCoreInterface.getCommonConfigAppkey();
        UniAdManager.getInstance().init(context, appKey);
    }

    public static void loadSplashAD(final Activity activity, final String uniPosId, final ViewGroup container, final JUniSplashListener listener) {
        // Default overload: there is no skip container (null), and the timeout is 3 * 1000 = 3000,
        // in the unit the other overload forwards unchanged.
        UniAdManager.getInstance().loadSplashAD(activity, uniPosId, container, null, listener, 3 * 1000);
    }

    public static void loadSplashAD(final Activity activity, final String uniPosId, final ViewGroup container, final JUniSplashListener listener, int timeOut) {
        UniAdManager.getInstance().loadSplashAD(activity, uniPosId, container, null, listener, timeOut);
    }

    public static boolean hasJumped() {
        return UniAdManager.getInstance().hasJumped();
    }

    public static void loadBannerAD(Activity activity, String uniPosId, JUniBannerListener listener) {
        UniAdManager.getInstance().loadBannerAD(activity, uniPosId, listener);
    }

    public static void destroyBanner(View bannerView) {
        UniAdManager.getInstance().destroyBanner(bannerView);
    }

    public static void loadIntertitialAD(Activity activity, String uniPosId, JUniIntertitialListerner listerner) {
        UniAdManager.getInstance().loadIntertitialAD(activity, uniPosId, listerner);
    }

    /**
     * Takes no ad object, only the uniPosId, unlike JThirdAdPlatformInterface.showAD, which
     * receives the ad Object.
     */
    public static void showAD(Activity activity, String uniPosId) {
        UniAdManager.getInstance().showAD(activity, uniPosId);
    }

    public static void loadNativeAD(final Activity activity, final String uniPosId, final int count, final JUniNativeListener listener) {
        UniAdManager.getInstance().loadNativeAD(activity, uniPosId, count, listener);
    }

    public static void loadNativeExpressAD(final Activity activity, final String uniPosId, JUniADSize size, int count, JUniNativeExpressADListener listener) {
        UniAdManager.getInstance().loadNativeExpressAD(activity, uniPosId, size, count, listener);
    }

    public static void loadVideoAD(final Activity activity, final String uniPosId, JUniVideoListener listener) {
        UniAdManager.getInstance().loadVideoAD(activity, uniPosId, listener);
    }

    /**
     * Starting and stopping crash handling both delegate to JCoreInterface with the given context.
     */
    public static void initCrashHandler(final Context context) {
        JCoreInterface.initCrashHandler(context);
    }

    public static void stopCrashHandler(final Context context) {
        JCoreInterface.stopCrashHandler(context);
    }


}
