/*
 * Single entry point for the unified ad API, mapping each request onto a self-served loader and
 * translating its callbacks to the unified listeners with the caller's position id. Splash goes to
 * SplashAD, while banner and native ads use views and loaders from the plugin factory, which is
 * fetched anew on each call. When the plugin or a loader is missing, the listener's onADFailed
 * gets NO_PLATFORM synchronously. Native express, interstitial and video loads always fail that
 * way, and showAD only logs. Errors carried in ad events are turned into JUniError by toError.
 */
package cn.jiguang.unisdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.adsdk.api.AdError;
import cn.jiguang.adsdk.api.banner.ADSize;
import cn.jiguang.adsdk.api.nati.NativeADDataRef;
import cn.jiguang.adsdk.api.splash.SplashAD;
import cn.jiguang.adsdk.api.splash.SplashADListener;
import cn.jiguang.adsdk.comm.ADManager;
import cn.jiguang.adsdk.comm.event.ADEvent;
import cn.jiguang.adsdk.comm.event.ADListener;
import cn.jiguang.adsdk.comm.pi.BannerViewInterface;
import cn.jiguang.adsdk.comm.pi.NativeADInterface;
import cn.jiguang.adsdk.comm.pi.PInnerFactory;
import cn.jiguang.adsdk.comm.plugin.PluginException;
import cn.jiguang.adsdk.comm.plugin.PluginManager;
import cn.jiguang.adsdk.log.Logger;
import cn.jiguang.unisdk.api.banner.JUniBannerListener;
import cn.jiguang.unisdk.api.common.JUniError;
import cn.jiguang.unisdk.api.intertitial.JUniIntertitialListerner;
import cn.jiguang.unisdk.api.nati.JUniNativeExpressADListener;
import cn.jiguang.unisdk.api.nati.JUniNativeListener;
import cn.jiguang.unisdk.api.nati.NativeADInfo;
import cn.jiguang.unisdk.api.options.JUniADSize;
import cn.jiguang.unisdk.api.splash.JUniSplashListener;
import cn.jiguang.unisdk.api.video.JUniVideoListener;

/**
 * Serves the unified ad API from the self-served ad SDK: splash through SplashAD, banner and
 * native ads through the plugin's views and loaders. No third-party platform is registered, so
 * the other ad types fail with NO_PLATFORM.
 */
public class UniAdManager {
    private static final String TAG = "UniAdManager";
    /** The plugin or the unified SDK has no loader for the asked ad type. */
    public static final int NO_PLATFORM = 6008;
    private static final UniAdManager INSTANCE = new UniAdManager();
    /**
     * volatile because splash callbacks write it while the app may poll hasJumped from another
     * thread.
     */
    private volatile boolean jumped;

    public static UniAdManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, String appKey) {
        return ADManager.getInstance().init(context, appKey);
    }

    public void loadSplashAD(Activity activity, final String uniPosId, ViewGroup container, View skipContainer,
                             final JUniSplashListener listener, int timeOut) {
        // Reset on each load, so hasJumped reflects only the newest splash.
        jumped = false;
        // The SplashAD object is not kept; its listener is the only link back to the caller.
        new SplashAD(activity, container, skipContainer, uniPosId, new SplashADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Code and message are copied over unchanged.
                listener.onADFailed(uniPosId, new JUniError(adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADDismissed() {
                // Set before the listener is told, so a listener that calls hasJumped sees true.
                jumped = true;
                listener.onADDismissed(uniPosId);
            }

            @Override
            public void onADPresent() {
                listener.onADPresent(uniPosId);
            }

            @Override
            public void onADClicked() {
                listener.onADClick(uniPosId);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                listener.onADTick(uniPosId, millisUntilFinished);
            }
        }, timeOut);
    }

    /** Whether the last splash has been dismissed, so the app may go on. */
    public boolean hasJumped() {
        return jumped;
    }

    public void loadBannerAD(Activity activity, final String uniPosId, final JUniBannerListener listener) {
        // Null when the SDK has no plugin manager or the plugin failed to load.
        PInnerFactory factory = factory();
        final BannerViewInterface banner = factory == null ? null
                : factory.getBannerView(activity, new ADSize(-1, -2), uniPosId, ADManager.getInstance().getAppId());
        // The failure is reported on the caller's thread before any network work.
        if (banner == null) {
            listener.onADFailed(uniPosId, new JUniError(NO_PLATFORM, "no banner view"));
            return;
        }
        // The listener is attached before fetchAd, so the first event cannot be missed.
        banner.setAdListener(new ADListener() {
            @Override
            public void onADEvent(ADEvent event) {
                // Event types not listed here are dropped.
                switch (event.getType()) {
                    case ADEvent.EVENT_BANNER_AD_RECEIVE:
                        // The caller gets the banner's view to add to its layout.
                        listener.onADReceived(uniPosId, banner.getView());
                        break;
                    case ADEvent.EVENT_BANNER_AD_EXPOSURE:
                        listener.onADDisplay(uniPosId);
                        break;
                    case ADEvent.EVENT_BANNER_AD_CLICKED:
                        listener.onADClick(uniPosId);
                        break;
                    case ADEvent.EVENT_BANNER_AD_CLOSED:
                        listener.onADClosed(uniPosId);
                        break;
                    case ADEvent.EVENT_NO_AD:
                        listener.onADFailed(uniPosId, toError(event));
                        break;
                    default:
                        break;
                }
            }
        });
        banner.fetchAd();
    }

    public void destroyBanner(View bannerView) {
        // A banner view that implements the interface is destroyed, another view is just detached
        // from its parent, and null is ignored.
        if (bannerView instanceof BannerViewInterface) {
            ((BannerViewInterface) bannerView).destroy();
        } else if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    public void loadNativeAD(Activity activity, final String uniPosId, int count, final JUniNativeListener listener) {
        PInnerFactory factory = factory();
        NativeADInterface loader = factory == null ? null : factory.getNativeADDelegate(activity, uniPosId,
                ADManager.getInstance().getAppId(), new ADListener() {
                    @Override
                    public void onADEvent(ADEvent event) {
                        // paras[0] is the list of loaded ads; each is wrapped by toInfo, and an
                        // empty list still reaches onADReceived.
                        if (event.getType() == ADEvent.EVENT_NATIVE_AD_LOADED) {
                            List<NativeADInfo> infos = new ArrayList<>();
                            for (Object ref : (List<?>) event.getParas()[0]) {
                                infos.add(toInfo((NativeADDataRef) ref));
                            }
                            listener.onADReceived(uniPosId, infos);
                        } else if (event.getType() == ADEvent.EVENT_NATIVE_AD_STATUS_CHANGE) {
                            NativeADDataRef ref = (NativeADDataRef) event.getParas()[0];
                            // The status passed is read from the ad at event time.
                            listener.onADStatusChanged(uniPosId, toInfo(ref), ref.getAPPStatus());
                        } else if (event.getType() == ADEvent.EVENT_NO_AD) {
                            listener.onADFailed(uniPosId, toError(event));
                        }
                    }
                });
        // Only the load can fail here; the listener built above is discarded with it.
        if (loader == null) {
            listener.onADFailed(uniPosId, new JUniError(NO_PLATFORM, "no native loader"));
            return;
        }
        loader.loadAd(count);
    }

    public void loadNativeExpressAD(Activity activity, String uniPosId, JUniADSize size, int count, JUniNativeExpressADListener listener) {
        // Fails at once on the caller's thread, with no network call.
        listener.onADFailed(uniPosId, new JUniError(NO_PLATFORM, "no native express platform"));
    }

    public void loadIntertitialAD(Activity activity, String uniPosId, JUniIntertitialListerner listener) {
        listener.onADFailed(uniPosId, new JUniError(NO_PLATFORM, "no interstitial platform"));
    }

    public void loadVideoAD(Activity activity, String uniPosId, JUniVideoListener listener) {
        listener.onADFailed(uniPosId, new JUniError(NO_PLATFORM, "no video platform"));
    }

    /** Shows a loaded interstitial or video ad; none is ever loaded here. */
    public void showAD(Activity activity, String uniPosId) {
        // Nothing is shown, and no listener is called.
        Logger.w(TAG, "no loaded ad for " + uniPosId);
    }

    private static PInnerFactory factory() {
        PluginManager pluginManager = ADManager.getInstance().getPluginManager();
        try {
            // getFactory throws when the plugin failed to load, which is turned into null here.
            return pluginManager == null ? null : pluginManager.getFactory();
        } catch (PluginException e) {
            Logger.e(TAG, "load plugin error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Reads paras[0] as the code and the last element as the message. For example {5004, "no
     * fill"} gives code 5004 and "no fill". {"x"} gives 6000 and "", because a message needs at
     * least two entries. A null array also gives 6000 and "".
     */
    static JUniError toError(ADEvent event) {
        Object[] paras = event.getParas();
        int code = paras != null && paras.length > 0 && paras[0] instanceof Integer ? (Integer) paras[0] : 6000;
        String message = paras != null && paras.length > 1 ? String.valueOf(paras[paras.length - 1]) : "";
        return new JUniError(code, message);
    }

    /**
     * The wrapper reads the ad live on every call instead of copying it, so status and progress
     * stay current.
     */
    private static NativeADInfo toInfo(final NativeADDataRef ref) {
        return new NativeADInfo() {
            @Override
            public String getTitle() {
                return ref.getTitle();
            }

            @Override
            public String getImgUrl() {
                return ref.getImgUrl();
            }

            @Override
            public List<String> getImgUrls() {
                String[] urls = ref.getImgUrls();
                // A null array becomes a new empty list; otherwise the list is a fixed-size view
                // backed by the ad's array.
                return urls == null ? new ArrayList<String>() : Arrays.asList(urls);
            }

            @Override
            public String getDesc() {
                return ref.getDesc();
            }

            @Override
            public String getIconUrl() {
                return ref.getIconUrl();
            }

            @Override
            public boolean isAPP() {
                return ref.isAPP();
            }

            @Override
            public int getAPPStatus() {
                return ref.getAPPStatus();
            }

            @Override
            public int getProgress() {
                return ref.getProgress();
            }

            @Override
            public void onExposured(ViewGroup videoView) {
                // The ViewGroup is passed on as the exposed View.
                ref.onExposured(videoView);
            }
        };
    }
}
