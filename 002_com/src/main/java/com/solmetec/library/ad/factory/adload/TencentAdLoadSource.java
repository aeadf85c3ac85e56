/*
 * Loads and shows ads from one ad SDK behind the AdLoadSource interface: template feed ads,
 * self-rendered feed ads, splash, banner and rewarded video. getInstance keeps one shared instance
 * and rebuilds it when asked for a different source key. loadAdvertView first replays a cached
 * AdEventBean for the ad link. Otherwise it routes by render type to loadExpressAd or
 * loadUnifiedAd, whose SDK callbacks build the bean, cache it and hand it to the caller. The
 * express paths share currentExpressView and destroy the previous view on each load, while the
 * self-rendered path stores its ad in unifiedAdData for resumeUnifiedAd, destroyUnifiedAd and the
 * event listener.
 */
package com.solmetec.library.ad.factory.adload;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.app.pro.AdEventCache;
import com.umeng.app.pro.AdDownloadConfirm;
import com.umeng.app.pro.AdCallback;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdListener;
import com.umeng.app.pro.AdLoadListener;
import com.umeng.app.pro.AdLoadReporter;
import com.solmetec.library.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 腾讯加载源
 */
public class TencentAdLoadSource extends AdLoadSource {
    /**
     * Shared instance; getInstance replaces it whenever it is called with a key other than
     * cachedSourceKey.
     */
    public static TencentAdLoadSource instance;
    /**
     * Key the current instance was built with; the constructor sets it and getInstance compares
     * against it.
     */
    public static String cachedSourceKey;

    /**
     * Loader created by loadExpressAd; each call replaces it.
     */
    NativeExpressAD bannerExpressAD;

    /**
     * Loader created by loadBanner; each call replaces it.
     */
    NativeExpressAD feedExpressAD;
    //广告容器
    NativeExpressADView currentExpressView;
    /**
     * For each ad id, the list index nextIndex returned last, so repeated loads of the same id
     * move through the returned views in turn.
     */
    Map<String, Integer> indexMap = new HashMap<>();
    //激励视频
    RewardVideoAD rewardVideoAD;

    /**
     * Countdown label handed to loadSplash. It is kept as a field because the tick callback
     * restyles it, and the method parameter of the same name hides it.
     */
    TextView skipView = null;
    //自渲染广告
    NativeUnifiedADData unifiedAdData = null;

    /**
     * On first use the instance is created under the class lock with a second null check. On later
     * calls a different key drops the instance and recurses once into the creation branch, so both
     * the instance and cachedSourceKey come from the new key. For example, with "a" held, a call
     * with "b" builds a fresh source for "b".
     */
    public static TencentAdLoadSource getInstance(String sourceKey) {
        if (instance == null) {
            synchronized (TencentAdLoadSource.class) {
                if (instance == null) {
                    instance = new TencentAdLoadSource(sourceKey);
                }
            }
        } else {
            //sourceKey 不同则销毁重新创建实例
            if (!cachedSourceKey.equals(sourceKey)) {
                instance = null;
                return getInstance(sourceKey);
            }
        }
        return instance;
    }

    private TencentAdLoadSource(String sourceKey) {
        super(sourceKey);
        // Written here so getInstance can later tell whether a request asks for a different key.
        cachedSourceKey = sourceKey;
    }


    /****
     * 加载广告（模板渲染）
     * @param advertId 广告id
     * @param width  广告容器宽度
     * @param height 广告容器高度
     * @param container 容器
     * @param adListener 回调监听
     */
    public void loadExpressAd(final String advertId, int width, int height, View container, final AdEventListener adListener) {
        // Records the request before loading. The same record call is repeated on load, with the
        // view count, and on exposure. Each call passes a different fourth argument, and the last
        // argument is "1" only for the COMIC source type.
        AdLoadReporter.reportRecord("1", advertId, "1", "0", "", getSourceType() == SourceType.COMIC ? "1" : "0");
        // The requested size fills the parent's width and wraps its content's height.
        bannerExpressAD = new NativeExpressAD(BaseApplication.getInstance(), new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), advertId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                AdLoadReporter.reportRecord("1", advertId, "1", "1", list.size() + "", getSourceType() == SourceType.COMIC ? "1" : "0");
                // Destroys the previously shown express view before replacing it, because
                // loadBanner and this method share currentExpressView; nextIndex then picks which
                // returned view to use.
                if (currentExpressView != null) {
                    currentExpressView.destroy();
                }
                currentExpressView = list.get(nextIndex(advertId, list));
                if (adListener != null) {
                    // The bean is stored in AdEventCache under the ad id, so loadAdvertView can
                    // replay this ad without a new request. It is built and cached only when a
                    // listener exists.
                    AdEventBean adEventBean = new AdEventBean();
                    adEventBean.setTitle(currentExpressView.getBoundData().getTitle());
                    adEventBean.setDescription(currentExpressView.getBoundData().getDesc());
                    adEventBean.setmGDTAdView(currentExpressView);
                    AdEventCache.getInstance().putAdEventById(advertId, adEventBean);

                    adListener.onAdEvent(LoadAdFactory.PLATFORM.TENCENT, adEventBean);
                }
                // render is called after the listener has received the view, and it is also called
                // when no listener was given.
                currentExpressView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure is reported twice: as a view event and as the exposure-stage load
                // record.
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_VIEW, advertId, "");
                AdLoadReporter.reportRecord("1", advertId, "1", "2", "", getSourceType() == SourceType.COMIC ? "1" : "0");
                setSkipDuplicateView(true);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_CLICK, advertId, "");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Closing is forwarded to the caller as CLOSE_ACTION.
                if(adListener!=null){
                    adListener.onAdMessage(AdLoadSource.CLOSE_ACTION);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }
        });
        //设置广告Option
        bannerExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)// WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true)// 自动播放时为静音
                .build());
        // 设置支持视频的最大时长
        bannerExpressAD.setMaxVideoDuration(6);
        // 设置支持视频的最小时长
        bannerExpressAD.setMinVideoDuration(1);
        // The download confirmation policy is set only when AdDownloadConfirm.shouldConfirm()
        // returns true.
        if (AdDownloadConfirm.shouldConfirm()) {
            bannerExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
        bannerExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)//任何网络环境都自动播放
                .setAutoPlayMuted(true)
                .build());
        //拉取广告数据渲染成功后才能展示
        bannerExpressAD.loadAD(1);
    }
    /***
     * 加载广告 （自渲染）
     * @param advertId
     * @param width
     * @param height
     * @param container
     * @param adListener
     */
    public void loadUnifiedAd(String advertId, int width, int height, View container, final AdEventListener adListener) {
        // Same request record as in loadExpressAd; the load and exposure records for this path are
        // made in UnifiedAdLoadListener.onADLoaded.
        AdLoadReporter.reportRecord("1", advertId, "1", "0", "", getSourceType() == SourceType.COMIC ? "1" : "0");
        // UnifiedAdLoadListener receives this source so it can store the loaded ad in
        // unifiedAdData and report events through it.
        NativeUnifiedAD adManager = new NativeUnifiedAD(BaseApplication.getInstance(), advertId, new UnifiedAdLoadListener(this, advertId, adListener));
        if (AdDownloadConfirm.shouldConfirm()) {
            adManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
        adManager.loadData(1);
    }


    @Override
    public void loadSplash(final String advertId, FrameLayout adContainer, final View skipView, final AdListener adListener) {
        // The caller's skip view is adopted only when it is a TextView. It is made visible but
        // fully transparent until the first tick gives it a background and text color.
        if (skipView != null && skipView instanceof TextView) {
            this.skipView = (TextView) skipView;
            this.skipView.setVisibility(View.VISIBLE);
            this.skipView.setBackgroundColor(Color.TRANSPARENT);
            this.skipView.setTextColor(Color.TRANSPARENT);
        }
        // The splash is created on the activity held by ActivityHolder, and fetchAndShowIn loads
        // it straight into adContainer.
        new SplashAD(ActivityHolder.getInstance().getActivity(), advertId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.debug("onADDismissed");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.debug("onNoADadError = " + adError.getErrorMsg() + "," + adError.getErrorCode());
                // The error code becomes the report's last argument.
                reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_ERROR, advertId, "" + adError.getErrorCode());
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.debug("onADPresent");
            }

            @Override
            public void onADClicked() {
                LogUtils.debug("onADClicked");
                if (adListener != null) {
                    adListener.onAdError(LoadAdFactory.PLATFORM.TENCENT, "", "");
                }
                reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_CLICK, advertId, "");
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                LogUtils.debug("onADTick");
                // Remaining time is rounded to whole seconds. For example, 4600 ms gives 4.6 and
                // shows 5, while anything under 500 ms rounds to 0 and triggers the listener call
                // below.
                float ff = millisUntilFinished / 1000f;
                int value = Math.round(ff);
                // Qualified with TencentAdLoadSource.this because the plain name resolves to the
                // loadSplash parameter, a View with no setText.
                if (TencentAdLoadSource.this.skipView != null) {
                    TencentAdLoadSource.this.skipView.setBackgroundResource(R.drawable.mkz_ad_skip_btn_bg);
                    TencentAdLoadSource.this.skipView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.mkz_white));
                    TencentAdLoadSource.this.skipView.setText("跳过" + "  " + value);
                }
                LogUtils.debug("DataOpt", "倒计时" + value);
                if (value == 0) {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.debug("onADExposure");
                // Exposure is both reported and passed to the caller as the loaded signal for this
                // platform.
                reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_VIEW, advertId, "");
                if (adListener != null) {
                    adListener.onAdLoaded(LoadAdFactory.PLATFORM.TENCENT);
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                LogUtils.debug("onADLoaded");
            }
        }, 0).fetchAndShowIn(adContainer);
    }

    @Override
    public void loadViewById(String sid, int size, int iAbInfo, View container, final AdEventListener mGDTAdListener) {

    }

    /****
     * 加载横幅广告
     * @param advertId
     * @param width
     * @param height
     * @param adCallback
     */
    @Override
    public void loadBanner(final String advertId, int width, int height, final AdCallback adCallback) {
        // The requested size is full width and 250 dp tall, converted to pixels through
        // DisplayUtils.
        feedExpressAD = new NativeExpressAD(BaseApplication.getInstance(), new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(BaseApplication.getInstance(), 250.0F)), advertId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Shares currentExpressView with loadExpressAd, so a view shown by either method
                // is destroyed here before the new one replaces it.
                if (currentExpressView != null) {
                    currentExpressView.destroy();
                }
                currentExpressView = list.get(0);
                currentExpressView.setAdSize(new ADSize(height, width));
                if (adCallback != null) {
                    AdEventBean adEventBean = new AdEventBean();
                    adEventBean.setTitle(currentExpressView.getBoundData().getTitle());
                    adEventBean.setDescription(currentExpressView.getBoundData().getDesc());
                    // Unlike loadExpressAd, this path hands the view directly to the callback and
                    // caches nothing.
                    adCallback.onAdShown(LoadAdFactory.PLATFORM.TENCENT, currentExpressView, adEventBean);
                }
                currentExpressView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }
        });
        // Requests up to ten ads, but only list.get(0) is kept.
        feedExpressAD.loadAD(10);

    }


    @Override
    public void loadAdvertView(ReadAdvert advert, int width, int height, View container, AdEventListener adListener) {
        LogUtils.debug("腾讯 loadFeedAd");
        // Cached beans are keyed by the ad link, the same id that loadExpressAd and loadUnifiedAd
        // use when they cache. A cache hit with a null listener falls through to a fresh load.
        AdEventBean cache = AdEventCache.getInstance().getAdEventById(advert.getLink());
        if (cache != null && adListener != null) {
            LogUtils.debug("devuser 广告有缓存直接加载 + " + TencentAdLoadSource.class.getSimpleName());
            adListener.onAdEvent(LoadAdFactory.PLATFORM.TENCENT, cache);
        } else {
            // Render type "1" selects template rendering; any other value, null included, selects
            // self-rendering.
            if ("1".equals(advert.getRender_type())) {//模板渲染
                loadExpressAd(advert.getLink(), width, height, container, adListener);
            } else {//自渲染
                loadUnifiedAd(advert.getLink(), width, height, container, adListener);
            }
        }

    }


    /******
     * 加载激励视频
     * @param advert
     * @param advertId
     * @param height
     * @param adLoadListener
     */
    @Override
    public void loadRewardVideo(final ReadAdvert advert, String advertId, int height, final AdLoadListener adLoadListener) {
        // The ad unit comes from advert.getLink(), and every report below uses the same value.
        rewardVideoAD = new RewardVideoAD(BaseApplication.getInstance(), advert.getLink(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Showing starts as soon as the data loads, so one call to loadRewardVideo both
                // loads and plays the ad. rewardVideoAD is assigned before loadAD runs, so the
                // field is set by the time this callback fires.
                LogUtils.debug("onADLoad()");
                //广告数据加载成功，可以在此回调后进行广告展示
                rewardVideoAD.showAD();
            }

            @Override
            public void onVideoCached() {
                LogUtils.debug("onVideoCached()");
                if (adLoadListener != null) {
                    adLoadListener.onAdShow();
                }
            }

            @Override
            public void onADShow() {
                LogUtils.debug("onADShow()");
                reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_VIEW, advert.getLink(), "");
                if (adLoadListener != null) {
                    adLoadListener.onPlatformLoaded(LoadAdFactory.PLATFORM.TENCENT);
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.debug("onADExpose()");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.debug("onReward()");
            }

            @Override
            public void onADClick() {
                LogUtils.debug("onADClick()");
                reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_CLICK, advert.getLink(), "");
                if (adLoadListener != null) {
                    adLoadListener.onAdClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.debug("onVideoComplete()");
                if (adLoadListener != null) {
                    adLoadListener.onAdClick();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.debug("onADClose()");
                if (adLoadListener != null) {
                    adLoadListener.onAdComplete(-1.0F);
                }
            }

            @Override
            public void onError(AdError adError) {
                // The error is reported with its code and passed on as the message followed by
                // "code = " and the code.
                reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.SOURCE_1, AdEventReporter.ADV_ERROR, advert.getLink(), "" + adError.getErrorCode());
                if (adLoadListener != null) {
                    adLoadListener.onError(adError.getErrorMsg() + "code = " + adError.getErrorCode());
                }

                LogUtils.debug("onError = " + adError.getErrorMsg() + "," + "adError = " + adError.getErrorCode());
            }
        }, false);
        rewardVideoAD.loadAD();

    }

    /***
     * 恢复播放视频
     */
    public void resumeUnifiedAd() {
        // Acts on the ad most recently stored by UnifiedAdLoadListener; it does nothing until a
        // self-rendered ad has loaded.
        if (unifiedAdData != null) {
            unifiedAdData.resume();
        }
    }

    /***
     * 销毁广告
     */
    public void destroyUnifiedAd() {
        // Like resumeUnifiedAd, it acts only on the latest stored self-rendered ad, if there is
        // one.
        if (unifiedAdData != null) {
            unifiedAdData.destroy();
        }
    }

    /**
     * Cycles through the list for each ad id. The first call for an id returns 0, and later calls
     * add one and wrap to 0 once the index reaches list.size(). With three views, the calls return
     * 0, 1, 2, 0. If the list shrinks, say with 2 stored and a new size of 1, the next index of 3
     * wraps to 0.
     */
    public int nextIndex(String advertId, List list) {
        Integer index = indexMap.get(advertId);
        if (index == null) {
            index = 0;
        } else {
            index += 1;
        }
        if (index >= list.size()) {
            index = 0;
        }
        indexMap.put(advertId, index);
        LogUtils.debug("devuser,index = " + index);
        return index;
    }
}
