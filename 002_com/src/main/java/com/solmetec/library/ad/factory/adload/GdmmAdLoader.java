/*
 * Loads Reaper SDK ads for the ad factory: banner-position and native feed ads are delivered as
 * views through AdEventListener, interaction express ads are shown directly on the current
 * activity, and rewarded videos are handed to RewardVideoLoader. loadAdvertView is the entry point
 * for views; it first returns a bean cached in AdEventCache under the advert link, and only banner
 * renders put entries there. Each SDK request is preceded by an isInited check that returns
 * silently when the SDK is not ready. Interaction ads keep state across calls in interactionAd,
 * showAllowed and cachePending, so a rendered ad can wait until the right activity is in front.
 * rewardVideoAd, videoError and skipped are shared with RewardVideoListener and MainThreadHandler.
 */
package com.solmetec.library.ad.factory.adload;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.listener.BannerPositionAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.policy.BannerPositionPolicy;
import com.umeng.app.pro.AdEventCache;
import com.umeng.app.pro.AdCallback;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdListener;
import com.umeng.app.pro.AdLoadListener;
import com.solmetec.library.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.SpDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * GDMM（Reaper SDK）广告加载类
 */
public class GdmmAdLoader extends AdLoadSource {


    /**
     * Last banner-position ad: first set to the first loaded item, then to the instance that
     * finished rendering.
     */
    private BannerPositionAdCallBack bannerAd;
    /**
     * Rewarded video from the latest load; RewardVideoListener writes it and MainThreadHandler
     * clears it after showing it.
     */
    RewardeVideoCallBack rewardVideoAd;
    /**
     * Native ads from the latest load; it is cleared at the start of each native request, and only
     * its first entry is rendered.
     */
    List<NativeAdCallBack> nativeAds = new ArrayList<>();
    /**
     * videoError and skipped are set by RewardVideoListener; either one being true stops onAdClose
     * from reporting completion.
     */
    boolean videoError;
    boolean skipped = false;
    /**
     * Interaction ad currently held; its SDK tag is set to true once it has been shown, which
     * stops the cached-show path from showing it again.
     */
    private InteractionExpressAdCallBack interactionAd;
    /**
     * Set to false while an interaction ad is on screen, and set back to true by destroyAd when it
     * closes; while false, load and render results are dropped, and showInteractionAd returns
     * early if an ad is held.
     */
    private boolean showAllowed = true;
    /**
     * True when a rendered interaction ad is waiting to be shown, or after a close, failure or
     * destroy; it is cleared when a new interaction request starts or an ad is shown.
     */
    private boolean cachePending = false;
    /**
     * Subtracted on both sides of the screen width when sizing banners.
     */
    private int padding;


    GdmmAdLoader(String app_id) {
        super(app_id);
    }

    /**
     * 加载大图Banner
     */
    public void loadBannerAd(String ad_id, int ad_width, int ad_height, final View container, final AdEventListener listener) {
        // isViewById false selects the larger 690x388 banner size.
        requestBanner(ad_id, container, listener, false);
    }

    /**
     * 加载信息流广告
     */
    public void loadNativeAd2(String ad_id, int ad_width, int ad_height, final View container, final AdEventListener listener) {
        if (!ReaperAdSDK.isInited()) {
            LogUtils.log("Reaper_", "ReaperAdSDK is not init");
            return;
        }
        // Drops earlier results, so index 0 below always comes from this response.
        nativeAds.clear();
        ReaperAdSDK.getLoadManager().reportPV(ad_id);
        ReaperAdSpace adSpace = new ReaperAdSpace(ad_id);
        // The container's context is cast to Activity, so the container must belong to an
        // Activity.
        ReaperAdSDK.getLoadManager().loadNativeAd(adSpace, (Activity) container.getContext(), new NativeAdListener() {
            @Override
            public void onAdLoadedNative(List<NativeAdCallBack> list) {
                LogUtils.log("Reaper_", "onAdLoadedNative" + list.size());           //广告加载成功
                // An empty result is ignored, and the listener hears nothing.
                if (!list.isEmpty()) {
                    nativeAds.addAll(list);
                    NativeAdCallBack bean = nativeAds.get(0);
                    // Maps the ids in the self-render layout to the ad's icon, text, image, video,
                    // button and source views.
                    NativeViewBinder binder = new NativeViewBinder();
                    binder.setLayoutId(R.layout.mkz_gdmm_self_layut)
                            .setIconImageView(R.id.icon)
                            .setDescTextView(R.id.title)
                            .setMainImageView(R.id.image)
                            .setVideoView(R.id.video_view)
                            .setCreativeButton(R.id.ad_creative_button)
                            .setAdSourceView(R.id.ad_flag_source_layout);
                    // Rendering is asynchronous, and only success reaches the listener; failures
                    // are only logged. Native views are not put into AdEventCache, so each call
                    // loads again.
                    bean.renderAdView(container.getContext(), binder, new NativeAdRenderListener() {
                        @Override
                        public void onRenderFail(NativeAdCallBack bean, String msg) {
                            LogUtils.log("Reaper_, ", "showNativeAd#onRenderFail uuid: " + bean.getUUID());
                        }

                        @Override
                        public void onRenderSuccess(NativeAdCallBack bean) {
                            if (bean != null && bean.getAdView() != null && listener != null) {
                                LogUtils.log("Reaper_, ", "showNativeAd#onRenderSuccess uuid: " + bean.getUUID());
                                AdEventBean adEventBean = new AdEventBean();
                                adEventBean.setmGDMMAdView(bean.getAdView());
                                listener.onAdEvent(LoadAdFactory.PLATFORM.GDMM, adEventBean);
                            }
                        }
                    });
                }
            }

            @Override
            public void onNativeAdShow(NativeAdCallBack bean) {
                LogUtils.log("Reaper_", "onNativeAdShow uuid: " + bean.getUUID());
            }

            @Override
            public void onNativeAdClick(NativeAdCallBack adCallBack) {
                LogUtils.log("Reaper_", "onNativeAdClick uuid: " + adCallBack.getUUID());
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                LogUtils.log("Reaper_", "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
            }

            @Override
            public void onNativeAdDismiss(NativeAdCallBack adCallBack) {
                LogUtils.log("Reaper_", "onNativeAdDismiss uuid: " + adCallBack.getUUID());
            }
        });
    }

    @Override
    public void loadSplash(String adId, FrameLayout container, View skip, AdListener listener) {
    }

    /**
     * Runs when an interaction ad closes. It re-enables showing, marks the cache as pending, and
     * destroys and drops the held ad, so the next showInteractionAd goes to a fresh request.
     */
    public void destroyAd() {
        showAllowed = true;
        cachePending = true;
        LogUtils.log("LoadGDMMAd", "destoryAd");
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
        }
    }

    @Override
    public void loadRewardVideo(ReadAdvert advert, String placement_id, int landscape, AdLoadListener listener) {
    }

    /**
     * Returns at once; the load runs on a RewardVideoLoader thread, and results come back through
     * RewardVideoListener.
     */
    public void loadRewardVideoAd(Activity activity, ReadAdvert advert, String placement_id, int landscape, final AdLoadListener listener) {
        if (!ReaperAdSDK.isInited()) {
            LogUtils.log("Reaper_", "ReaperAdSDK is not init");
            return;
        }

        new RewardVideoLoader(this,advert,landscape,activity,listener).start();

    }

    @Override
    public void loadBanner(String bannerId, int width, int height, AdCallback callback) {
    }

    @Override
    public void loadAdvertView(ReadAdvert advert, final int type, final int from, final View container, final AdEventListener listener) {
        // A banner rendered earlier for the same link is reused without an SDK request.
        AdEventBean adEventById = AdEventCache.getInstance().getAdEventById(advert.getLink());
        if(adEventById != null && listener != null ){
            LogUtils.debug("devuser \u5e7f\u544a\u6709\u7f13\u5b58\u76f4\u63a5\u52a0\u8f7d + " + GdmmAdLoader.class.getSimpleName());
            listener.onAdEvent(LoadAdFactory.PLATFORM.GDMM,adEventById);
            return;
        }
        // Render type "1" goes to the banner path; any other value, including null, goes to the
        // native path.
        if ("1".equals(advert.getRender_type())) {
            loadBannerAd(advert.getLink(), type, from, container, listener);
        } else {
            loadNativeAd2(advert.getLink(), type, from, container, listener);
        }
    }

    private void requestBanner(String ad_id, final View container, final AdEventListener listener, boolean isViewById) {
        if (!ReaperAdSDK.isInited()) {
            LogUtils.log("Reaper_", "ReaperAdSDK is not init");
            return;
        }
        // loadViewById passes true and gets the 640x100 size; loadBannerAd passes false and keeps
        // 690x388.
        ReaperBannerPositionAdSpace.AdSize adSize = ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W690xH388;
        if(isViewById){
            adSize = ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W640xH100;
        }

        // A page view is reported for the id before every banner request.
        ReaperAdSDK.getLoadManager().reportPV(ad_id);
        ReaperBannerPositionAdSpace bannerAdSpace = new ReaperBannerPositionAdSpace(ad_id, adSize);
        bannerAdSpace.showDislikeView(true);

        // The width sent to the SDK is DisplayUtils.pxToDp of the screen width minus twice the
        // padding; for example, a result of 360 with padding 10 gives 340.
        int screenWidthDP = DisplayUtils.pxToDp(container.getContext(), DeviceInfo.screenWidth);
        LogUtils.log("Reaper_", "requestSupperAd. screenWidthDP: " + screenWidthDP);
        int imageWPX = screenWidthDP - padding * 2;
        if (adSize == ReaperBannerPositionAdSpace.AdSize.AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE
                || adSize == ReaperBannerPositionAdSpace.AdSize.AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE
                || adSize == ReaperBannerPositionAdSpace.AdSize.AD_SIZE_VERTICAL_TITLE_ON_BOTTOM
                ) {
            imageWPX = screenWidthDP / 2 - padding * 2;
            int height = getBannerHeight(adSize, imageWPX);
            bannerAdSpace.setHeight(height);
        }
        bannerAdSpace.setWidth(imageWPX);
        // The same Activity-context requirement applies here as for native ads.
        ReaperAdSDK.getLoadManager().loadBannerPositionAd(bannerAdSpace, (Activity) container.getContext(), new BannerPositionAdListener() {
            @Override
            public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> list) {
                LogUtils.log("Reaper_", "onBannerPositionAdLoaded size: " + list.size());
                // Only the first ad is rendered; render() leads to onRenderSuccess or
                // onRenderFail.
                if (!list.isEmpty()) {
                    bannerAd = list.get(0);
                    bannerAd.render();
                }
            }

            @Override
            public void onRenderSuccess(BannerPositionAdCallBack bannerAdvert) {
                LogUtils.log("Reaper_", "onRenderSuccess uuid: " + bannerAdvert.getUUID());
                // Keeps the rendered instance and gives it the activity it needs for the dislike
                // view enabled above.
                bannerAd = bannerAdvert;
                bannerAd.setDislikeContext((Activity) container.getContext());
                AdEventBean adEventBean = new AdEventBean();
                adEventBean.setTitle("");
                adEventBean.setDescription("");
                View expressAdView = bannerAd.getExpressAdView();
                // Without a view or a listener, nothing is cached or reported.
                if (expressAdView == null || listener == null) {
                    return;
                }
                expressAdView.setTag("gdmmmodel");
                adEventBean.setmGDMMAdView(expressAdView);
                AdEventCache instance = AdEventCache.getInstance();
                // Cached under ad_id, which is the advert link, so loadAdvertView can return this
                // bean on a later call.
                instance.putAdEventById(ad_id,adEventBean);
                listener.onAdEvent(LoadAdFactory.PLATFORM.GDMM, adEventBean);
            }

            @Override
            public void onRenderFail(BannerPositionAdCallBack adCallBack, String msg, int type) {
                LogUtils.log("Reaper_", "onRenderFail msg: " + msg + " , code: " + type + ", uuid: " + adCallBack.getUUID());
                // A failed render is destroyed and the listener is not notified.
                adCallBack.destroy();
            }

            @Override
            public void onAdShow(BannerPositionAdCallBack adCallBack) {
                LogUtils.log("Reaper_", "onAdShow uuid: " + adCallBack.getUUID());
            }

            @Override
            public void onAdClicked(BannerPositionAdCallBack adCallBack) {
                LogUtils.log("Reaper_", "onAdClicked uuid: " + adCallBack.getUUID());
            }

            @Override
            public void onDislike(BannerPositionAdCallBack adCallBack, String value) {
                LogUtils.log("Reaper_", "onDislike value: " + value + ", uuid: " + adCallBack.getUUID());
                if (listener != null) {
                    // A dislike is reported as status 0, together with the SDK's value.
                    listener.onAdStatus(0, value);
                }
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                LogUtils.log("Reaper_", "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
            }
        });
    }

    @Override
    public void loadViewById(String ad_id, int width, int height, View container, AdEventListener listener) {
        requestBanner(ad_id, container, listener, true);
    }

    /**
     * Maps each vertical size to the policy size of the same name and asks it for the height at
     * this width; any other size gives 0.
     */
    private int getBannerHeight(ReaperBannerPositionAdSpace.AdSize adSize, int width) {
        int height = 0;
        if (adSize == ReaperBannerPositionAdSpace.AdSize.AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE) {
            height = BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE.getHeight(width);
        } else if (adSize == ReaperBannerPositionAdSpace.AdSize.AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE) {
            height = BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE.getHeight(width);
        } else if (adSize == ReaperBannerPositionAdSpace.AdSize.AD_SIZE_VERTICAL_TITLE_ON_BOTTOM) {
            height = BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_ON_BOTTOM.getHeight(width);
        }
        LogUtils.log("Reaper", "getNormalHeight. height: " + height);
        return height;
    }

    public void showInteractionAd(final int from, String id) {
        if (!ReaperAdSDK.isInited()) {
            LogUtils.log("Reaper_", "ReaperAdSDK is not init");
            return;
        }

        // Each from value (0, 1, 2) is gated by its own stored switch, which defaults to 0 and
        // disables that trigger; other from values skip the gate.
        if (from == 0 && SpDataUtils.get("gdcat_cold_switch", 0) == 0) return;
        if (from == 1 && SpDataUtils.get("gdcat_hot_switch", 0) == 0) return;
        if (from == 2 && SpDataUtils.get("gdcat_home_switch", 0) == 0) return;

        // Cached path: with an unshown ad held, cachePending true and mRequired false, the ad is
        // shown without a request. For example, from 1 with a rendered, unshown ad shows it on the
        // current activity.
        if (interactionAd != null) {
            if (!showAllowed) return;

            boolean tag = interactionAd.getTag() != null && (boolean) interactionAd.getTag();
            if (!BaseApplication.getInstance().mRequired && cachePending && !tag) {
                LogUtils.log("LoadGDMMAd", "showInteractionExpressAd\u7f13\u5b58\u6e32\u67d3");
                showCachedInteraction(from);
                return;
            }
        }
        // Any from other than 0 needs mRequired to be true before a new ad is requested; for
        // example, from 2 with mRequired false and no held ad does nothing.
        if (from != 0 && !BaseApplication.getInstance().mRequired) return;

        ReaperAdSDK.getLoadManager().reportPV(id);
        ReaperAdSpace adSpace = new ReaperAdSpace(id);
        // Cleared before loading; the render and failure callbacks set it again.
        cachePending = false;
        ReaperAdSDK.getLoadManager().loadInteractionAd(adSpace, new InteractionExpressAdListener() {
            @Override
            public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list) {
                LogUtils.log("LoadGDMMAd", "onInteractionExpressAdLoaded\uff1a" + id);
                // An ad that arrives while another is on screen is discarded.
                if (!showAllowed) {
                    LogUtils.log("LoadGDMMAd", "onInteractionExpressAdLoaded\uff1a" + id + "  \u5feb\u901f\u5207\u6362\u5bfc\u81f4\u7684\u91cd\u53e0\uff0c\u53bb\u91cd!");
                    return;
                }
                if (list != null && list.size() > 0) {
                    // The previously held ad is destroyed before it is replaced, unless the SDK
                    // returned the same instance.
                    if (interactionAd != null && interactionAd != list.get(0)) {
                        interactionAd.destroy();
                    }
                    interactionAd = list.get(0);
                    if (interactionAd != null) {
                        // render() leads to onRenderSuccess or onRenderFail below.
                        interactionAd.render();
                    }
                }
            }

            @Override
            public void onAdShow(InteractionExpressAdCallBack adCallBack) {
                LogUtils.log("LoadGDMMAd", "onAdShow" + id);
                // From here until onAdClosed, new loads and renders are ignored.
                showAllowed = false;
            }

            @Override
            public void onAdClosed(InteractionExpressAdCallBack adCallBack) {
                LogUtils.log("LoadGDMMAd", "onAdClosed" + id);
                destroyAd();
            }

            @Override
            public void onAdClicked(InteractionExpressAdCallBack adCallBack) {
                LogUtils.log("LoadGDMMAd", "onAdClicked" + id);
            }

            @Override
            public void onRenderSuccess(InteractionExpressAdCallBack adCallBack) {
                LogUtils.log("LoadGDMMAd", "onRenderSuccess" + id);
                if (!showAllowed) {
                    LogUtils.log("LoadGDMMAd", "onRenderSuccess\uff1a" + id + "  \u5feb\u901f\u5207\u6362\u5bfc\u81f4\u7684\u91cd\u53e0\uff0c\u53bb\u91cd!");
                    return;
                }
                // The ad is marked pending before the show attempt, so if the activity check
                // fails, a later showInteractionAd call can still show it.
                cachePending = true;
                showCachedInteraction(from);
            }

            @Override
            public void onRenderFail(InteractionExpressAdCallBack adCallBack, String msg, int type) {
                LogUtils.log("LoadGDMMAd", "onRenderFail msg: " + msg + " , code: " + type + "     " + id);
                // On render failure the ad is destroyed and dropped, and cachePending is set so
                // the next call goes down the request path.
                adCallBack.destroy();
                cachePending = true;
                interactionAd = null;
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                LogUtils.log("LoadGDMMAd", "onFailed, requestId: " + requestId + ", errMsg: " + errMsg + "    " + id);
                cachePending = true;
                interactionAd = null;
            }

        });

    }

    /**
     * Shows only an ad whose tag is not true, and never while a StartActivity is in front. from 0
     * and 2 need a MainActivity; from 1 shows on any other activity. After a show, the tag is set
     * to true and cachePending is cleared; if nothing is shown, both stay as they are.
     */
    private void showCachedInteraction(int from) {
        if (interactionAd != null && (interactionAd.getTag() == null || !(boolean) interactionAd.getTag())) {
            Activity activity= ActivityHolder.getInstance().getActivity();
            if (activity != null && !activity.getLocalClassName().contains("StartActivity")) {
                if (from == 0 || from == 2) {
                    if (activity.getLocalClassName().contains("MainActivity")) {
                        interactionAd.showInteractionExpressAd(activity);
                        interactionAd.setTag(true);
                        cachePending = false;
                    }
                }
                if (from == 1) {
                    interactionAd.showInteractionExpressAd(activity);
                    interactionAd.setTag(true);
                    cachePending = false;
                }
            }
        }
    }

}
