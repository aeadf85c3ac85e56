/*
 * Loads Baidu ads for feed, reward video, banner and splash slots, and reports their views, clicks
 * and errors through the inherited reportEvent with SOURCE_3. Feed requests first consult
 * AdEventCache under the advert link. A cache hit is handed back directly; otherwise a BaiduNative
 * request turns the first usable response into an AdEventBean, caches it and delivers it. The
 * reward video object is kept in a field so pauseVideo and resumeVideo can reach it after
 * loadRewardVideo has started it.
 */
package com.solmetec.library.ad.factory.adload;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.a_2;
import com.baidu.mobads.f_2;
import com.baidu.mobads.g_2;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.umeng.app.pro.AdEventCache;
import com.umeng.app.pro.AdCallback;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdListener;
import com.umeng.app.pro.AdLoadListener;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Name:加载百度广告 .
 * <p>
 */
public class BaiduAdLoadSource extends AdLoadSource {


    /**
     * Each loadRewardVideo call replaces this ad. Before the first load it is null, so pauseVideo
     * and resumeVideo do nothing.
     */
    private RewardVideoAd rewardVideoAd;

    BaiduAdLoadSource(String adPosition) {
        super(adPosition);
    }


    /**
     * 暂停视频
     */
    public void pauseVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.pause();
        }
    }



    /**
     * 加载百度信息流广告，取返回列表中第一条非空广告
     */
    public void loadNativeList(final String adId, int channelType, int jumpType, final View current, final AdEventListener adListener) {
        BaiduNative baiduNative = new BaiduNative(BaseApplication.getInstance(), adId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                if (adListener != null) {
                    adListener.onAdMessage(errorCode.toString());
                }
                LogUtils.debug("加载阅读页信息流--百度广告 失败 原因 = " + errorCode.name());
                Log.w("loadListBaiduAd", "onNativeFail reason:" + errorCode.name());
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponseList) {
                // Picks the first non-null response. If the list is empty or holds only nulls, the
                // method returns without calling adListener, so the caller gets neither an ad nor
                // an error.
                if (nativeResponseList.size() > 0) {
                    NativeResponse nativeResponse = null;
                    for (int i = 0; i < nativeResponseList.size(); i++) {
                        nativeResponse = nativeResponseList.get(i);
                        if (nativeResponse != null) {
                            break;
                        }
                    }
                    if (nativeResponse == null) {
                        return;
                    }

                    final NativeResponse tempNativeResponse = nativeResponse;
                    // The click binding on current is installed before the availability check, so
                    // it stays in place even when the material below is rejected.
                    current.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tempNativeResponse.handleClick(v);
                        }
                    });

                    final AdEventBean baiduAdEventBean = new AdEventBean();
                    // 请先判断广告物料的可用性，再进行展示
                    if (nativeResponse.isAdAvailable(BaseApplication.getInstance())) {

                        // adLogo and adIcon both take getAdLogoUrl, and interActionType is left at
                        // 0.
                        baiduAdEventBean.setAdLogo(nativeResponse.getAdLogoUrl());
                        baiduAdEventBean.setDescription(nativeResponse.getDesc());
                        baiduAdEventBean.setTitle(nativeResponse.getTitle());
                        baiduAdEventBean.setImage(nativeResponse.getImageUrl());
                        baiduAdEventBean.setPlatformLogo(nativeResponse.getBaiduLogoUrl());
                        baiduAdEventBean.setAdIcon(nativeResponse.getAdLogoUrl());

                        // With a null adListener, nothing is recorded, cached or delivered. Image
                        // ads count an impression on current at once. Video ads record no
                        // impression here and instead carry their response in the bean.
                        if (adListener != null) {
                            if (NativeResponse.MaterialType.VIDEO != nativeResponse.getMaterialType()) {
                                nativeResponse.recordImpression(current);
                            } else {
                                baiduAdEventBean.setNativeResponse(nativeResponse);
                            }
                            // Cached under adId, which loadAdvertView passes as the advert link. A
                            // later loadAdvertView for the same link therefore receives this bean
                            // without a new request.
                            AdEventCache.getInstance().putAdEventById(adId, baiduAdEventBean);
                            adListener.onAdEvent(LoadAdFactory.PLATFORM.BAIDU, baiduAdEventBean);
                        }
                    }
                }
            }
        });

        // Width and height come from the channelType and jumpType parameters, which loadAdvertView
        // fills with its adWidth and adHeight.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(channelType)
                .setHeight(jumpType)
                .downloadAppConfirmPolicy(1)
                .build();

        baiduNative.makeRequest(requestParameters);
    }


    public void resumeVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.resume();
        }
    }

    @Override
    public void loadRewardVideo(final ReadAdvert readAdvert, String posId, int loadType, final AdLoadListener adListener) {
        rewardVideoAd = new RewardVideoAd(BaseApplication.getInstance(), readAdvert.getLink(), new RewardVideoAd.RewardVideoAdListener() {

            // 视频素材加载成功回调
            @Override
            public void onVideoDownloadSuccess() {
                // Shows the video as soon as its material has downloaded, then tells the listener
                // the ad is showing.
                rewardVideoAd.show();
                if (adListener != null) {
                    adListener.onAdShow();
                }
                LogUtils.debug("onVideoDownloadSuccess,isReady=" + rewardVideoAd.isReady());
            }

            // 视频播放完毕回调
            @Override
            public void playCompletion() {
                if (adListener != null) {
                    adListener.onAdClick();
                }
                LogUtils.debug("playCompletion");
            }

            // 视频素材加载失败回调
            @Override
            public void onVideoDownloadFailed() {
                if (adListener != null) {
                    adListener.onError("百度广告下载失败");
                }
                LogUtils.debug("onVideoDownloadFailed");
            }

            // 广告展示，播放行为开始
            @Override
            public void onAdShow() {
                if (adListener != null) {
                    // The view event is reported only when adListener is non-null, whereas click
                    // and error events are reported regardless of the listener.
                    reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.SOURCE_3, AdEventReporter.ADV_VIEW, readAdvert.getLink(), "");
                    adListener.onPlatformLoaded(LoadAdFactory.PLATFORM.BAIDU);
                }
                LogUtils.debug("onAdShow");
            }

            // 广告展示点击转化行为回调
            @Override
            public void onAdClick() {
                reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.SOURCE_3, AdEventReporter.ADV_CLICK, readAdvert.getLink(), "");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                LogUtils.debug("onAdClick");
            }

            // 视频播放失败回调
            @Override
            public void onAdFailed(String error) {
                LogUtils.debug("onAdFailed");
                reportEvent(AdEventReporter.VIDEO_TYPE, AdEventReporter.SOURCE_3, AdEventReporter.ADV_ERROR, readAdvert.getLink(), error);
                // Allows exactly one reload per loadRewardVideo call. The first failure reports
                // adv_error and calls load again; a second failure reports again and passes the
                // error to onError. For example, fail, reload, fail gives two error events and one
                // onError.
                if (!retried) {
                    retried = true;
                    rewardVideoAd.load();//再请求一次
                } else if (adListener != null) {
                    adListener.onError(error);
                }
            }

            // Held per listener instance, so every new loadRewardVideo call starts with a fresh
            // retry.
            private boolean retried;

            // 视频播放关闭回调
            @Override
            public void onAdClose(float progress) {
                if (adListener != null) {
                    adListener.onAdComplete(progress);
                }
                LogUtils.debug("onAdClose" + progress);
            }
        });
        // The callbacks call show and load on the field, so rewardVideoAd must already be assigned
        // before this load starts.
        rewardVideoAd.load();
    }

    @Override
    public void loadBanner(String adId, int adHeight, int adWidth, AdCallback mAdListener) {
        View adView;

        AdView bannerAdView = new AdView(BaseApplication.getInstance(), adId);
        bannerAdView.setListener(new a_2() {
            // 加载广告数据成功，准备进行展示时回调
            @Override
            public void a(AdView adView) {
                Log.w("", "onAdReady " + adView);
            }

            // 加载广告数据失败时回调
            @Override
            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
            }

            // 广告刷新回调
            @Override
            public void a() {
                Log.w("", "onAdSwitch");
            }

            // 广告展示成功时回调
            @Override
            public void a(JSONObject info) {
                Log.w("", "onAdShow " + info.toString());
            }

            @Override
            public void b(JSONObject info) {
            }

            // 关闭广告回调
            @Override
            public void c(JSONObject info) {
                Log.w("", "onAdClose");
            }
        });
        // Width defaults to MATCH_PARENT, and height to 250 dp converted by DisplayUtils.dpToPx,
        // whenever the given value is 0. For example, adWidth 300 and adHeight 0 give a view 300
        // pixels wide and 250 dp tall, centered in its RelativeLayout parent.
        int adw = FrameLayout.LayoutParams.MATCH_PARENT;
        int adh = adHeight;
        if (adWidth != 0) {
            adw = adWidth;
        }
        if (adHeight == 0) {
            adh = DisplayUtils.dpToPx(BaseApplication.getInstance(), 250.0F);
        }
        bannerAdView.setMinimumHeight(adh);

        RelativeLayout.LayoutParams adParams;

        adParams = new RelativeLayout.LayoutParams(adw, adh);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerAdView.setLayoutParams(adParams);
        adView = bannerAdView;
        // The view reaches mAdListener right after it is built, before any ad data arrives. The
        // load outcome only reaches the log, through the listener above.
        if (mAdListener != null) {
            mAdListener.onAdShown(LoadAdFactory.PLATFORM.BAIDU, adView, null);
        }
    }

    @Override
    public void loadViewById(String adId, int channelType, int position, View current, AdEventListener adListener) {

    }

    public void loadTemplateList(final String adId, int channelType, int position, View current, AdEventListener adListener) {

    }

    @Override
    public void loadSplash(final String adId, FrameLayout adContainer, View skipContainer, final AdListener adListener) {
        AdSettings.a(true);
        // Each splash outcome is reported under adId with SPLASH_TYPE and SOURCE_3: failure as
        // adv_error with its reason, display as adv_view, and click as adv_click. Dismissal
        // reports nothing.
        g_2 splashAdListener = new g_2() {
            // 广告显示失败
            @Override
            public void onAdFailed(String error) {
                LogUtils.debug("onAdFailed");
                reportEvent(SPLASH_TYPE, SOURCE_3, ADV_ERROR, adId, error);
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            // 广告显示成功
            @Override
            public void a() {
                LogUtils.debug("onAdPresent");
                reportEvent(SPLASH_TYPE, SOURCE_3, ADV_VIEW, adId, "");
                if (adListener != null) {
                    adListener.onAdLoaded(LoadAdFactory.PLATFORM.BAIDU);
                }

            }

            // 广告被点击
            @Override
            public void onAdClick() {
                LogUtils.debug("onAdClick");
                reportEvent(SPLASH_TYPE, SOURCE_3, ADV_CLICK, adId, "");
                if (adListener != null) {
                    adListener.onAdError(LoadAdFactory.PLATFORM.BAIDU, "", "");
                }
            }

            // 广告被关闭
            @Override
            public void onAdDismissed() {
                LogUtils.debug("onAdDismissed");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        };
        // The f_2 instance is not kept, so this class holds no handle to the splash after the
        // call.
        new f_2(BaseApplication.getInstance(), adContainer, splashAdListener, adId, true);
    }

    @Override
    public void loadAdvertView(ReadAdvert advert, int adWidth, int adHeight, View current, AdEventListener adListener) {
        // A cache hit short-circuits only when adListener is non-null; otherwise a fresh request
        // goes out.
        AdEventBean cache = AdEventCache.getInstance().getAdEventById(advert.getLink());
        if (cache != null && adListener != null) {
            LogUtils.debug("devtag 广告有缓存直接加载 + " + BaiduAdLoadSource.class.getSimpleName());
            adListener.onAdEvent(LoadAdFactory.PLATFORM.BAIDU, cache);
            return;
        }

        // Render type "1" is routed to loadTemplateList. Anything else, including null, takes the
        // native feed path.
        if ("1".equals(advert.getRender_type())) {
            loadTemplateList(advert.getLink(), adWidth, adHeight, current, adListener);
        } else {
            loadNativeList(advert.getLink(), adWidth, adHeight, current, adListener);
        }
    }
}
