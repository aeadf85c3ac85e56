/*
 * Loads ads from an aggregating ad SDK for feed, splash, banner and reward slots, and binds native
 * feed ads into reader page views. Feed requests start in loadAdvertView. It first checks the
 * shared ad event cache under the advert's link. On a miss it picks the template feed path or the
 * native feed path. Each path wraps the first returned ad in an AdEventBean, caches it under the
 * same code id and passes it to the listener. A native load also keeps its ad in nativeAdData,
 * which bindNativeAd later uses when the page has no cached bean of its own. SDK errors, clicks
 * and exposures go to reportEvent along with the code id.
 */
package com.solmetec.library.ad.factory.adload;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsavex.mkz.x.sdk.client.AdController;
import com.melsavex.mkz.x.sdk.client.AdError;
import com.melsavex.mkz.x.sdk.client.AdRequest;
import com.melsavex.mkz.x.sdk.client.NativeAdData;
import com.melsavex.mkz.x.sdk.client.NativeAdListener;
import com.melsavex.mkz.x.sdk.client.VideoSettings;
import com.melsavex.mkz.x.sdk.client.banner.BannerAdExtListener;
import com.melsavex.mkz.x.sdk.client.feedlist.AdSize;
import com.melsavex.mkz.x.sdk.client.feedlist.AdView;
import com.melsavex.mkz.x.sdk.client.feedlist.FeedListAdListener;
import com.melsavex.mkz.x.sdk.client.feedlist.FeedListNativeAdListener;
import com.melsavex.mkz.x.sdk.client.splash.SplashAdExtListener;
import com.melsavex.mkz.x.sdk.client.video.RewardVideoAdListener2;
import com.umeng.app.pro.AdEventCache;
import com.umeng.app.pro.AdCallback;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdListener;
import com.umeng.app.pro.AdLoadListener;
import com.solmetec.library.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.List;

public class JuheAdLoader extends AdLoadSource {

    /**
     * This field is overwritten by every native feed load that returns ads. bindNativeAd binds
     * the page's own cached ad first and falls back to whatever is held here.
     */
    NativeAdData nativeAdData;
    /**
     * Set only by loadSplash when its skip container is a TextView, and never cleared afterwards.
     * A later loadSplash whose container is not a TextView therefore still hands this older view
     * to the builder and restyles it on each tick.
     */
    TextView skipView = null;

    JuheAdLoader(String platform) {
        super(platform);
    }

    /**
     * Requests a single native ad. On success it fills a bean with the ad's title, description,
     * pattern type, image URL, icon URL and the raw NativeAdData, so the page can draw its own
     * layout and later call bindNativeAd. An empty result or an SDK error reaches the listener
     * only as a text message.
     */
    public void loadJuheNativeFeed(final String codeId, int adWidth, int adHeight, View convertView, final AdEventListener listener) {
        VideoSettings videoSettings = new VideoSettings.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .setNeedProgressBar(true)
                .setEnableDetailPage(true)
                .setEnableUserControl(false)
                .setContainerRender(2)
                .build();
        // Built with the application instance, whereas the other requests here use the activity
        // from ActivityHolder. The request count is 1, so list.get(0) below is the only ad
        // expected.
        AdRequest adRequest = new AdRequest.Builder(BaseApplication.getInstance())
                .setCodeId(codeId)
                .setAdRequestCount(1)
                .setVideoSettings(videoSettings)
                .build();
        adRequest.loadFeedListNativeAd(new FeedListNativeAdListener() {
            @Override
            public void onAdLoaded(List<NativeAdData> list) {
                if(ListUtils.isNotEmpty(list)){
                    // Overwrites the shared field even when listener is null, so bindNativeAd can
                    // still fall back to the most recent native ad.
                    nativeAdData = list.get(0);
                    AdEventBean adEventBean = new AdEventBean();
                    adEventBean.setTitle(nativeAdData.getTitle());
                    adEventBean.setDescription(nativeAdData.getDesc());
                    adEventBean.setInterActionType(nativeAdData.getAdPatternType());
                    adEventBean.setImage(nativeAdData.getImageUrl());
                    adEventBean.setAdIcon(nativeAdData.getIconUrl());
                    adEventBean.setNativeAdData(nativeAdData);
                    // The cache put sits inside the listener check, so with a null listener the ad
                    // is kept in the field but never cached under codeId.
                    if (listener != null) {
                        AdEventCache.getInstance().putAdEventById(codeId, adEventBean);
                        listener.onAdEvent(LoadAdFactory.PLATFORM.JUHE,adEventBean);
                    }
                }else{
                    if (listener != null) {
                        listener.onAdMessage("广告为空");
                    }
                }


            }

            @Override
            public void onAdError(AdError adError) {
                LogUtils.debug("LoadJHAd  adError" + adError.getErrorCode() + "," + adError.getErrorMessage());
                // The error code is turned into a string by appending it to an empty string. The
                // extra field is empty for clicks and exposures.
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_ERROR, codeId, adError.getErrorCode() + "");
                if (listener != null) {
                    listener.onAdMessage(adError.getErrorMessage());
                }
            }
        });

    }

    /**
     * 专门处理聚合模板广告
     */
    public void loadJuheFeedList(final String codeId, int adWidth, int adHeight, View convertView, final AdEventListener listener) {
        // Asks for a template view that is as wide as its parent and as tall as its content.
        AdSize feedSize = new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AdRequest adRequest = new AdRequest.Builder(ActivityHolder.getInstance().getActivity())
                .setCodeId(codeId)
                .setAdRequestCount(1)
                .setAdSize(feedSize)
                .build();
        adRequest.loadFeedListAd(new FeedListAdListener() {
            @Override
            public void onAdLoaded(List<AdView> list) {
                LogUtils.debug("LoadJHAd  onAdLoaded");
                if (ListUtils.isNotEmpty(list)) {
                    // Any exception from getView or render is caught and turned into a listener
                    // message, so it is not thrown back into the SDK callback.
                    try {
                        AdView adView = list.get(0);
                        View adViewRoot = adView.getView();
                        AdEventBean adEventBean = new AdEventBean();
                        adEventBean.setTitle("");
                        adEventBean.setDescription("");
                        // The "jhmodel" tag, together with the empty title and description, marks
                        // this bean as a ready-made template view rather than native data for a
                        // custom layout.
                        adViewRoot.setTag("jhmodel");
                        adEventBean.setmJHAdView(adViewRoot);
                        // Rendering happens before the bean is cached and handed out, so the
                        // listener receives a view that has already had render called on it.
                        adView.render();
                        if (listener != null) {
                            AdEventCache.getInstance().putAdEventById(codeId, adEventBean);
                            listener.onAdEvent(LoadAdFactory.PLATFORM.JUHE,adEventBean);
                        }
                    } catch (Exception e) {
                        LogUtils.debug("LoadJHAd  Exception" + e.toString());
                        if (listener != null) {
                            listener.onAdMessage("LoadJHAd  Exception" + e.toString());
                        }
                    }

                } else {
                    if (listener != null) {
                        listener.onAdMessage("广告为空");
                    }
                }

            }


            //****************广告交互回调****************//
            @Override
            public void onVideoPause() {
                LogUtils.debug("LoadJHAd  onVideoPause");
            }

            @Override
            public void onVideoStart() {
                LogUtils.debug("LoadJHAd  onVideoStart");
            }

            @Override
            public void onVideoLoad() {
                LogUtils.debug("LoadJHAd  onVideoLoad");
            }

            @Override
            public void onAdError(AdError adError) {
                LogUtils.debug("LoadJHAd  adError" + adError.getErrorCode() + "," + adError.getErrorMessage());
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_ERROR, codeId, adError.getErrorCode() + "");
                if (listener != null) {
                    listener.onAdMessage(adError.getErrorMessage());
                }
            }

            @Override
            public void onAdClicked(AdView adView) {
                LogUtils.debug("LoadJHAd  onAdClicked");
                // Clicks and exposures are reported under the news type, as in the native path,
                // with an empty extra value.
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_CLICK, codeId, "");
            }

            @Override
            public void onADExposed(AdView adView) {
                LogUtils.debug("LoadJHAd  onADExposed");
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_VIEW, codeId, "");

            }

            @Override
            public void onAdDismissed(AdView adView) {
                LogUtils.debug("LoadJHAd  onAdDismissed");
            }
        });
    }

    public void bindNativeAd(ViewGroup nativeAdContainer, View myAdView, List<View> clickableViews, String codeId, ChapterPage page) {
        // Prefers the bean found by bm.b().a(page) and falls back to the held native ad. If
        // neither gives one, nothing is bound and the container is left untouched.
        NativeAdData nativeAdData = this.nativeAdData;
        AdEventBean adEventBean = AdEventCache.getInstance().getAdEventByPage(page);
        if (adEventBean != null && adEventBean.getNativeAdData() != null) {
            nativeAdData = adEventBean.getNativeAdData();
        }
        if (nativeAdData != null) {
            // The container's context must be an Activity, or this cast throws ClassCastException.
            nativeAdData.attach((Activity) nativeAdContainer.getContext());
            FrameLayout frameLayout = new FrameLayout(nativeAdContainer.getContext());
            frameLayout.setTag("dynamic_addview");
            // A view that already has a parent cannot be added to another ViewGroup, because
            // addView throws IllegalStateException. The page's ad view is therefore detached from
            // any earlier container before it is wrapped.
            if (null != myAdView.getParent()) {
                ViewParent parent = myAdView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(myAdView);
                }
            }
            frameLayout.addView(myAdView);
            // The SDK receives the wrapper and the clickable views, and returns the view to
            // insert. The listener carries codeId so that click and exposure reports name the
            // right slot.
            View nativeAdView = nativeAdData.bindView(frameLayout, null, new FrameLayout.LayoutParams(0, 0), clickableViews, new NativeAdInteractionListener(codeId));
            if(nativeAdView!=null){
                // Inserted at index 0, behind any children the container already holds. A null
                // return adds nothing.
                nativeAdContainer.addView(nativeAdView, 0);
            }
        }

    }


    /**
     * A non-static inner class, so it reports through this loader's reportEvent. Every event uses
     * the news type and the codeId it was built with.
     */
    public class NativeAdInteractionListener implements NativeAdListener {
        String codeId;

        public NativeAdInteractionListener(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void onAdError(AdError adError) {
            LogUtils.debug("LoadJHAd MyAdInteractionListener adError");
            reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_ERROR, codeId, adError.getErrorCode() + "");
        }

        @Override
        public void onADClicked() {
            LogUtils.debug("LoadJHAd MyAdInteractionListener onADClicked");
            reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_CLICK, codeId, "");

        }

        @Override
        public void onADExposed() {
            LogUtils.debug("LoadJHAd MyAdInteractionListener onADExposed");
            reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_VIEW, codeId, "");

        }
    }

    @Override
    public void loadSplash(String codeId, FrameLayout frameLayout, View mSkipContainer, final AdListener listener) {
        // The skip view is shown at once but given transparent background and text (color 0). It
        // only becomes visible on the first onAdTick, when its drawable and white text are
        // applied.
        if (mSkipContainer instanceof TextView) {
            skipView = (TextView) mSkipContainer;
            skipView.setVisibility(View.VISIBLE);
            skipView.setBackgroundColor(0);
            skipView.setTextColor(0);
        }
        AdRequest.Builder builder = new AdRequest.Builder(ActivityHolder.getInstance().getActivity())
                .setCodeId(codeId)
                .setAdContainer(frameLayout);
        if (skipView != null) {
            // The cast requires the skip view's layout params to be FrameLayout.LayoutParams,
            // which in practice means its parent is a FrameLayout. Other params throw
            // ClassCastException.
            builder.setSkipContainer(skipView, (FrameLayout.LayoutParams) skipView.getLayoutParams());
        }
        AdRequest adRequest = builder.build();
        adRequest.loadSplashAd(new SplashAdExtListener() {
            @Override
            public void onAdError(AdError adError) {
                reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_ERROR, codeId, adError.getErrorCode() + "");
                LogUtils.debug("onAdError: " + adError.getErrorMessage() + adError.getErrorCode() + adError.getExtMessage());
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded(AdController adController) {
                // The splash ad is shown as soon as it loads. Nothing is held for a later show.
                adController.show();
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdExposure() {
                LogUtils.debug("onAdExposure");
                // The view event is reported and the listener is told the JUHE splash loaded only
                // at exposure, not at load, so a splash that loads but never appears triggers no
                // onAdLoaded.
                reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_VIEW, codeId, "");
                if (listener != null) {
                    listener.onAdLoaded(LoadAdFactory.PLATFORM.JUHE);
                }
            }

            @Override
            public void onAdClicked() {
                LogUtils.debug("onAdClick");
                reportEvent(AdEventReporter.SPLASH_TYPE, AdEventReporter.SOURCE_4, AdEventReporter.ADV_CLICK, codeId, "");
                if (listener != null) {
                    listener.onAdError(LoadAdFactory.PLATFORM.JUHE, "", "");
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtils.debug("onAdDismissed");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdTick(long ticked) {
                LogUtils.debug("onAdTick");
                // Rounds milliseconds to whole seconds. For example, 4600 ms becomes 4.6F and
                // rounds to 5, while 4400 ms rounds to 4. The value is only logged.
                int second = Math.round(ticked / 1000F);
                if(skipView!=null) {
                    // Runs on every tick and applies the same style each time, so only the first
                    // call makes a visible change.
                    skipView.setBackgroundResource(R.drawable.mkz_ad_skip_btn_bg);
                    skipView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),R.color.mkz_white));
                }
                LogUtils.debug("DataOpt", "倒计时" + second);
            }

            @Override
            public void onAdSkip() {
                LogUtils.debug("onAdSkip");
            }
        }, true);

    }


    @Override
    public void loadBanner(String codeId, int mKMAdView, int width, AdCallback bannerCallBack) {
        AdRequest adRequest = new AdRequest.Builder(ActivityHolder.getInstance().getActivity())
                .setCodeId(codeId)
                .setRefresh(30)
                .build();
        adRequest.loadBannerAd(new BannerAdExtListener() {
            @Override
            public void onAdError(AdError adError) {

            }

            @Override
            public void onAdLoaded(AdController adController) {
                // The banner is shown as soon as it loads. The request refreshes through
                // setRefresh(30).
                adController.show();
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

            }
        }, false);
    }

    @Override
    public void loadRewardVideo(ReadAdvert advert, String codeId, int adWidth, AdLoadListener rewardVideoCallBack) {
        // The code id comes from advert.getLink(), as in loadAdvertView, with sound switched off.
        AdRequest adRequest = new AdRequest.Builder(ActivityHolder.getInstance().getActivity())
                .setCodeId(advert.getLink())
                .setVolumnOn(false)
                .build();

        adRequest.loadRewardVideoAd(new RewardVideoAdListener2() {
            @Override
            public void onAdLoaded(AdController adController) {
            }

            @Override
            public void onAdError(AdError adError) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public View getSkipView(Activity activity) {
                return null;
            }


            @Override
            public void onReward() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdVideoCompleted() {
            }

            @Override
            public void onAdExposure() {
                
            }
        }, false);
    }
    /**
     * 使用广告聚合加载广告，有缓存时直接使用缓存
     */
    @Override
    public void loadAdvertView(ReadAdvert advert, int advertHeight, int advertWidth, View adView, AdEventListener listener) {
        // Cached beans are keyed by the advert link. A cache hit is replayed only when listener is
        // non-null, so with a null listener a new load starts even though a bean is cached.
        AdEventBean adEventBean = AdEventCache.getInstance().getAdEventById(advert.getLink());
        if (adEventBean != null && listener != null) {
            LogUtils.debug("jdoe 广告有缓存直接加载 + " + JuheAdLoader.class.getSimpleName());
            listener.onAdEvent(LoadAdFactory.PLATFORM.JUHE,adEventBean);
        } else {
            // Render type "1" selects the template feed. Any other value, including null, takes
            // the native path.
            if ("1".equals(advert.getRender_type())) {
                loadJuheFeedList(advert.getLink(), advertHeight, advertWidth, adView, listener);
            } else {
                loadJuheNativeFeed(advert.getLink(), advertHeight, advertWidth, adView, listener);
            }
        }
    }


    @Override
    public void loadViewById(String viewId, int advertHeight, int advertWidth, View mAdvertView, AdEventListener listener) {

    }
}
