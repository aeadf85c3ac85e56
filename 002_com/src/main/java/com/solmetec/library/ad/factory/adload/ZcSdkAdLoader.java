/*
 * Loads ads from the solmetec SDK for the ad factory: splash ads shown in a given container,
 * template feed ads handed to ExpressLoadListener, and self-rendered feed ads whose first
 * non-video item is wrapped in an AdEventBean. loadAdvertView is the feed entry point. It reuses a
 * bean cached under the advert's link, and otherwise picks template or self-render by render type.
 * renderNativeAd later binds a self-rendered ad into a page view. Events are reported through the
 * inherited reportEvent with type code 6, and the banner, reward video and load-by-id methods do
 * nothing.
 */
package com.solmetec.library.ad.factory.adload;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.umeng.app.pro.AdEventCache;
import com.umeng.app.pro.AdCallback;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdListener;
import com.umeng.app.pro.AdLoadListener;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.sdk.api.ADSDK;
import com.solmetec.sdk.api.AdInterface;
import com.solmetec.sdk.api.ErrorInfo;
import com.solmetec.sdk.api.VideoConfig;
import com.solmetec.sdk.api.dl.AppDownloadConfirmListener;
import com.solmetec.sdk.api.feedlist.AdSize;
import com.solmetec.sdk.api.feedlist.FeedListNativeAdListener;
import com.solmetec.sdk.api.feedlist.NativeAd;
import com.solmetec.sdk.api.feedlist.NativeAdData;
import com.solmetec.sdk.api.feedlist.NativeAdListener;
import com.solmetec.sdk.api.feedlist.NativeExpressAd3;
import com.solmetec.sdk.api.splash.SplashAd;
import com.solmetec.sdk.api.splash.SplashAdExtListener;

import java.util.List;

public class ZcSdkAdLoader extends AdLoadSource {
    /**
     * Set by loadSelfRenderFeedAd to the first non-video ad. renderNativeAd binds the ad found by
     * page first and falls back to this one.
     */
    NativeAdData nativeAdData;
    /**
     * Kept so its own listener can show it once loaded, and exposed through getSplashAd.
     */
    SplashAd splashAd;

    public SplashAd getSplashAd() {
        return splashAd;
    }

    ZcSdkAdLoader(String app) {
        super(app);

    }

    @Override
    public void loadSplash(final String codeBit, final FrameLayout container, final View hideView, final AdListener
            adListener) {
        LogUtils.debug("zcad loadSplashAd codeBit = " + codeBit + "    ADSDK is init=" + ADSDK.isInitialized());
        // Each call replaces the stored splash ad, and the listener reads this field at the moment
        // the load finishes.
        splashAd = new SplashAd(codeBit, new SplashAdExtListener() {
            @Override
            public void onAdDismissed() {
                LogUtils.debug("zcad onAdDismissed");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded(AdInterface adInterface) {
                LogUtils.debug("zcad onAdLoaded");
                // Shows the ad in the caller's container as soon as it loads.
                splashAd.show(container);
            }

            @Override
            public void onAdClicked() {
                LogUtils.debug("zcad onAdClick");
                reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_CLICK, codeBit, "");
                if (adListener != null) {
                    adListener.onAdError(LoadAdFactory.PLATFORM.ZCSDK, "", "");
                }
            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                LogUtils.debug("zcad onAdFailed");
                reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_ERROR, codeBit,
                        String.valueOf(errorInfo.getCode()));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdExposure() {
                LogUtils.debug("zcad onADExposure");
                reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_VIEW, codeBit, "");
                if (adListener != null) {
                    adListener.onAdLoaded(LoadAdFactory.PLATFORM.ZCSDK);
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.debug("zcad onAdShow");
            }

            @Override
            public void onAdSkip() {
                LogUtils.debug("zcad onAdSkip");
            }

            @Override
            public void onAdTick(long ticked) {
                LogUtils.debug("zcad onAdTick");
                // Converts milliseconds to whole seconds with rounding, e.g. 1499 ms gives 1 and
                // 400 ms gives 0, which counts as the end below.
                int num = Math.round((float) ticked / 1000);
                LogUtils.debug("DataOpt", "倒计时" + num);
                // 倒计时结束时按关闭处理
                if (num == 0) {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }
            }
        });
        // The load starts only after the listener is in place and uses the activity held by
        // ActivityHolder.
        splashAd.load(ActivityHolder.getInstance().getActivity());
    }

    @Override
    public void loadBanner(String codeBit, int width, int height, AdCallback adCallback) {

    }

    /*
     * 自渲染信息流
     *
     */
    public void loadSelfRenderFeedAd(final String codeBit, int widthDp, int heightDp, View adView, final AdEventListener
            eventListener) {
        LogUtils.debug("loadSelfFeedAd");
        //自渲染信息流
        NativeAd nativeAd = new NativeAd(codeBit, 1, new FeedListNativeAdListener() {
            @Override
            public void onAdError(ErrorInfo errorInfo) {
                LogUtils.debug("onAdError = " + errorInfo.getCode() + "," + errorInfo.getMessage());
                // A load error is both reported with its numeric code and sent to the listener as
                // the SDK message.
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_ERROR, codeBit,
                        "" + errorInfo.getCode());
                if (eventListener != null) {
                    eventListener.onAdMessage(errorInfo.getMessage());
                }
            }

            @Override
            public void onAdLoaded(List<NativeAdData> adData) {
                LogUtils.debug("onAdLoaded");
                if (ListUtils.isNotEmpty(adData)) {
                    LogUtils.debug("adViewList 长度" + adData.size());
                    // Cleared first so that a batch with only video ads leaves no earlier ad
                    // behind for renderNativeAd to fall back on.
                    nativeAdData = null;
                    // Picks the first non-video ad, e.g. for video, image, image it takes index 1
                    // and stops.
                    for (int i = 0; i < adData.size(); i++) {
                        NativeAdData ad = adData.get(i);
                        LogUtils.debug("adData.isVideo" + ad.isVideoAd());
                        if (!ad.isVideoAd()) {
                            nativeAdData = ad;
                            break;
                        }
                    }
                    LogUtils.debug("nativeAdData = " + nativeAdData);
                    if (nativeAdData != null) {
                        LogUtils.debug("nativeAdData.isVideo" + nativeAdData.isVideoAd());
                        // Copies the display fields and keeps the ad itself, so that
                        // renderNativeAd can bind it when this bean is found for a page.
                        AdEventBean eventBean = new AdEventBean();
                        eventBean.setTitle(nativeAdData.getTitle());
                        eventBean.setDescription(nativeAdData.getDesc());
                        eventBean.setInterActionType(nativeAdData.getAdPatternType());
                        eventBean.setImage(nativeAdData.getImageUrl());
                        eventBean.setAdIcon(nativeAdData.getIconUrl());
                        eventBean.setSttNativeAdData(nativeAdData);
                        // Cached under the code bit so a later loadAdvertView with the same link
                        // returns this bean without a new load.
                        AdEventCache.getInstance().putAdEventById(codeBit, eventBean);
                        if (eventListener != null) {
                            eventListener.onAdEvent(LoadAdFactory.PLATFORM.ZCSDK, eventBean);
                        }
                    } else {
                        if (eventListener != null) {
                            eventListener.onAdMessage("没有合适的自渲染广告");
                        }
                        LogUtils.debug("没有合适的自渲染广告加载模版广告");
                    }
                } else {
                    if (eventListener != null) {
                        eventListener.onAdMessage("广告为空");
                    }
                }
            }
        });
        // Loads with the application instance, unlike the splash and template loads, which use the
        // current activity.
        nativeAd.load(BaseApplication.getInstance());
    }


    @Override
    public void loadRewardVideo(ReadAdvert advert, String codeBit, int orientation, final
    AdLoadListener adLoadListener) {
    }

    @Override
    public void loadAdvertView(ReadAdvert advert, int widthDp, int heightDp, View view, AdEventListener eventListener) {
        // The advert's link serves both as the SDK code bit and as the cache key.
        AdEventBean eventBean = AdEventCache.getInstance().getAdEventById(advert.getLink());
        // A cached bean is used only when there is a listener to receive it, and otherwise a fresh
        // load starts.
        if (eventBean != null && eventListener != null) {
            LogUtils.debug("jdoe 广告有缓存直接加载 + " + ZcSdkAdLoader.class.getSimpleName());
            eventListener.onAdEvent(LoadAdFactory.PLATFORM.ZCSDK, eventBean);
        } else {
            // Render type "1" selects a template ad, and any other value, including null, selects
            // self-render.
            if ("1".equals(advert.getRender_type())) {
                loadExpressAd(advert.getLink(), widthDp, heightDp, view, eventListener);
            } else {
                loadSelfRenderFeedAd(advert.getLink(), widthDp, heightDp, view, eventListener);
            }
        }
    }

    @Override
    public void loadViewById(String id, int widthDp, int heightDp, View view, AdEventListener eventListener) {

    }

    /**
     * 渲染模版广告
     */
    public void loadExpressAd(String codeBit, int widthDp, int heightDp, View adView, AdEventListener
            eventListener) {
        // The template ad takes the parent's width and its content's height.
        AdSize size = new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true) //自动播放时是否静音
                .setEnableDetailPage(false)//是否启用详情页
                .setNeedCoverImage(false) //是否需要预览图
                .setVideoPlayPolicy(1)
                .setContainerRender(1)
                .setAutoPlayPolicy(1).build();
        // The ExpressLoadListener renders the first loaded ad and passes on its results, and the
        // SDK's default download confirm listener is set before loading.
        NativeExpressAd3 nativeExpressAd = new NativeExpressAd3(codeBit, 1, size, new ExpressLoadListener
                (this, codeBit, eventListener), true, videoConfig);
        nativeExpressAd.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        nativeExpressAd.load(ActivityHolder.getInstance().getActivity());
    }


    public void renderNativeAd(final ViewGroup view, View adView, List<View> clickableViews, final String codeBit,
                               ChapterPage page) {
        // Prefers the ad of the bean found for this page and falls back to the ad this loader chose.
        NativeAdData nativeAdData = this.nativeAdData;
        AdEventBean bean = AdEventCache.getInstance().getAdEventByPage(page);
        if (bean != null && bean.getSttNativeAdData() != null) {
            nativeAdData = bean.getSttNativeAdData();
        }
        // Nothing is bound when neither the page's bean nor the field holds an ad.
        if (null != nativeAdData) {
            // The cast requires the container's context to be an Activity, or a ClassCastException
            // is thrown.
            nativeAdData.bindActivity((Activity) view.getContext());
            FrameLayout layout = new FrameLayout(view.getContext());
            layout.setTag("dynamic_addview");
            // adView is detached from any earlier ViewGroup parent first, because addView on a
            // view that still has a parent throws IllegalStateException.
            if (null != adView.getParent()) {
                ViewParent parent = adView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adView);
                }
            }
            layout.addView(adView);
            // Hands the wrapper layout to the SDK together with the clickable views and a
            // FeedAdListener bound to this code bit, and the SDK returns the view to insert.
            View newView = nativeAdData.bindView(layout,
                    null, new FrameLayout.LayoutParams(0, 0),
                    clickableViews, new FeedAdListener(codeBit));
            if (null != newView) {
                // Inserting at index 0 puts the ad view beneath the container's existing children
                // in drawing order.
                view.addView(newView, 0);
            }
        }
    }

    /**
     * Reports clicks, exposures and errors of a bound self-rendered ad under the code bit it was
     * created with, through the outer loader's reportEvent.
     */
    public class FeedAdListener implements NativeAdListener {
        String codeBit;

        public FeedAdListener(String codeBit) {
            this.codeBit = codeBit;
        }

        @Override
        public void onADClicked() {
            LogUtils.debug("LoadZCAd MyAdInteractionListener onADClicked");
            reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_CLICK, codeBit, "");
        }

        @Override
        public void onADExposed() {
            LogUtils.debug("LoadZCAd MyAdInteractionListener onADExposed");
            reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_VIEW, codeBit, "");
        }

        @Override
        public void onAdError(ErrorInfo errorInfo) {
            LogUtils.debug("LoadZCAd MyAdInteractionListener adError");
            reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.TYPE_CODE_6, AdEventReporter.ADV_ERROR, codeBit,
                    "" + errorInfo.getCode());
        }
    }


}
