/*
 * Loads feed, template, banner, reward-video and splash ads through one TTAdNative, which the
 * constructor creates. Each result becomes an AdEventBean or a view that is handed to the caller's
 * callback. Feed and template loads record each stage through AdLoadReporter and cache their bean
 * in AdEventCache under the ad key, and loadAdvertView serves from that cache before it requests
 * anything. When the SDK answers 40029, feed and template loads fall back on each other, and a
 * flag stops the chain after one round trip. Reward-video and splash loads hand off to separate
 * listener classes, which reach back into this loader's reportEvent, its rewardVideoAd field and
 * its two video flags. Every load method except loadAdvertView catches and prints any exception
 * thrown while the request is built or sent.
 */
package com.solmetec.library.ad.factory.adload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.app.pro.AdEventCache;
import com.umeng.app.pro.AdCallback;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdListener;
import com.umeng.app.pro.AdLoadListener;
import com.umeng.app.pro.AdLoadReporter;
import com.solmetec.library.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base loader for ByteDance ads. Subclasses supply the native view, poster view and close view
 * that loadBanner uses. Only one ad of each kind is held at a time. Each load overwrites its
 * field, so registerNativeInteraction always acts on the latest ad, and registerInteraction falls
 * back to it when the page has no cached ad.
 */
public abstract class ByteDanceAdLoader extends AdLoadSource {

    /**
     * 创建原生广告
     */
    public abstract View createNativeView(TTNativeAd nativeAd);

    /**
     * 图片view
     */
    public abstract ImageView getPosterView();

    /**
     * 关闭广告的view
     */
    public abstract ImageView getCloseView();

    /**
     * Dislike dialog of the most recent banner or banner-template ad, shared by both paths. The
     * banner close view reads it only when clicked, so a click shows whichever dialog was stored
     * last, and does nothing while it is null.
     */
    private TTAdDislike dislikeDialog;//广告dislike
    /**
     * Latest ad from loadBanner; registerNativeInteraction registers views only while this is
     * non-null.
     */
    private TTNativeAd nativeAd;
    /**
     * Latest ad from loadFeedAd; registerInteraction uses it when the page cache gives no feed ad.
     */
    private TTFeedAd feedAd;
    /**
     * Latest ad from loadExpressAd or loadViewById; bindExpressListener works on whatever this
     * holds at the time of the call, so it must be assigned first.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Package-private so RewardInteractionListener can set it in onVideoError; while true,
     * onAdClose does not call onAdComplete.
     */
    boolean videoFailed;
    /**
     * Set by RewardInteractionListener.onSkippedVideo; while true, onAdClose does not call
     * onAdComplete.
     */
    boolean videoSkipped = false;

    public ByteDanceAdLoader(String adBelong) {
        super(adBelong);
        try {
            // Uses the application context. If this throws, adNative stays null, and each later
            // load fails inside its own try block, which only prints the exception.
            adNative = TTAdSdk.getAdManager().createAdNative(BaseApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TTAdNative adNative;

    /**
     * 加载信息流
     * @param adKey    广告位Key
     * @param width    广告位宽
     * @param height   广告位高
     * @param adEventListener  信息流加载回调
     */
    public void loadFeedAd(final String adKey, final int width, final int height,View view, final AdEventListener adEventListener) {
        //创建AdSlot
        try {
            // Records the start of the request; the last argument is "1" for COMIC sources and "0"
            // otherwise, the same pattern as every other record call here.
            AdLoadReporter.reportRecord("1", adKey, "0", "0", "", getSourceType() == SourceType.COMIC ? "1" : "0");
            // Asks for a single ad with a full-screen image size; the width and height parameters
            // are not used in the slot.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adKey)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(DeviceInfo.screenWidth, DeviceInfo.screenHeight)
                    .setAdCount(1)
                    .build();

            //新信息流
            adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    // On 40029 no failure is reported and the same key is handed to loadExpressAd,
                    // which then reports its own 40029 as a failure.
                    if (40029 == code){
                        // Size and view pass through unchanged; false makes loadExpressAd report
                        // its own 40029 as a failure instead of calling back here.
                        loadExpressAd(adKey, width, height, view, adEventListener, false);
                    }else {
                        // Failure is recorded with a count of "0", then reported as an error event
                        // and as a load error, and finally passed to the listener as a message.
                        AdLoadReporter.reportRecord("1", adKey, "0", "1", "0", getSourceType() == SourceType.COMIC ? "1" : "0");
                        LogUtils.debug("开始加载阅读页信息流--头条广告 失败" + "  message = " + message + ",code = " + code);
                        reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_ERROR, adKey, code + "");
                        AdLoadReporter.reportAdLoadError(message, adKey, getSourceType());
                        if (adEventListener != null) {
                            adEventListener.onAdMessage(message);
                        }
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ad) {
                    // A null or empty list records a finished load with count "0" and returns, so
                    // the caller gets neither onAdEvent nor onAdMessage.
                    if (ad == null||ad.isEmpty()) {
                        AdLoadReporter.reportRecord("1", adKey, "0", "1", "0", getSourceType() == SourceType.COMIC ? "1" : "0");
                        return;
                    }
                    // Records the full list size, although only the first ad is kept.
                    AdLoadReporter.reportRecord("1", adKey, "0", "1", String.valueOf(ad.size()), getSourceType() == SourceType.COMIC ? "1" : "0");
                    feedAd = ad.get(0);
                    AdEventBean adEventBean = new AdEventBean();
                    adEventBean.setTitle(feedAd.getTitle());
                    adEventBean.setDescription(feedAd.getDescription());
                    feedAd.getImageMode();
                    // Keeps the SDK ad in the bean so registerInteraction can find it later
                    // through the page cache.
                    adEventBean.setTtSelfFeedAd(feedAd);
                    adEventBean.setInterActionType(feedAd.getInteractionType());
                    List<TTImage> imageList = feedAd.getImageList();
                    // Only the first image is used; when the list is empty or that image is
                    // invalid, the bean gets no image.
                    TTImage ttImage = imageList != null && !imageList.isEmpty() ? imageList.get(0) : null;
                    if (ttImage != null && ttImage.isValid()) {
                        adEventBean.setImage(ttImage.getImageUrl());
                    }
                    TTImage icon = feedAd.getIcon();
                    if (icon != null && icon.isValid()) {
                        adEventBean.setAdIcon(icon.getImageUrl());
                    }
                    // The bean is cached only when a listener is given, so a load with a null
                    // listener leaves the cache empty and the next loadAdvertView call requests
                    // again.
                    if (adEventListener != null) {
                        AdEventCache.getInstance().putAdEventById(adKey, adEventBean);
                        adEventListener.onAdEvent((LoadAdFactory.PLATFORM.BYTEDANCE), adEventBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载模板广告
     * @param adKey    广告位Key
     * @param width    广告位宽
     * @param height   广告位高
     * @param adEventListener  信息流加载回调
     * @param feedOn40029  whether a 40029 answer goes on to loadFeedAd; false when the feed load sent it here
     */
    public void loadExpressAd(final String adKey, final int width, final int height, View view, final AdEventListener adEventListener, final boolean feedOn40029) {
        //创建AdSlot
        try {
            AdLoadReporter.reportRecord("1", adKey, "0", "0", "", getSourceType() == SourceType.COMIC ? "1" : "0");
            // Width is the screen width and height is 0; the method's own width and height reach
            // only the loadFeedAd fallback.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adKey)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(DeviceInfo.screenWidth,0)
                    .build();

            //模版信息流
            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.debug( "code = " + code + ",message" + message);
                    // Mirror of the feed fallback: 40029 goes to loadFeedAd without reporting
                    // failure, unless the feed load already answered 40029.
                    if (40029 == code && feedOn40029){
                        loadFeedAd(adKey, width, height, view, adEventListener);
                    }else {
                        // Unlike the feed path, this failure sends no error event and no
                        // load-error report.
                        AdLoadReporter.reportRecord("1", adKey, "0", "1", "0", getSourceType() == SourceType.COMIC ? "1" : "0");
                        if (adEventListener != null) {
                            adEventListener.onAdMessage(message);
                        }
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null||list.size()==0) {
                        AdLoadReporter.reportRecord("1", adKey, "0", "1", "0", getSourceType() == SourceType.COMIC ? "1" : "0");
                        return;
                    }
                    AdLoadReporter.reportRecord("1", adKey, "0", "1", String.valueOf(list.size()), getSourceType() == SourceType.COMIC ? "1" : "0");
                    // The new ad replaces the field before the listener is bound, and the listener
                    // is bound before render, so render callbacks reach it; the caller hears back
                    // only in onRenderSuccess.
                    expressAd = list.get(0);
                    bindExpressListener(adKey, adEventListener);
                    expressAd.render();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds callbacks to the current expressAd. The caller's listener receives a bean only when
     * render succeeds; a render failure sends an error event but never reaches the listener.
     */
    private void bindExpressListener(final String adKey, final AdEventListener adEventListener) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.debug("模版广告被点击");
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_CLICK, adKey, "");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.debug("模版广告被显示");
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_VIEW, adKey, "");
                // Called after each show report, as NativeAdInteraction.onAdShow also does.
                setSkipDuplicateView(true);

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_ERROR, adKey, code + "");
                LogUtils.debug("模版广告渲染失败");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Stage "2" is recorded at render success here, while the feed path records it
                // when the ad is shown.
                AdLoadReporter.reportRecord("1", adKey, "0", "2", "", getSourceType() == SourceType.COMIC ? "1" : "0");
                LogUtils.debug("模版广告渲染成功");
                AdEventBean adEventBeanTTTemplate = new AdEventBean();
                adEventBeanTTTemplate.setTitle("");
                adEventBeanTTTemplate.setDescription("");
                // The rendered view carries the tag "ttmodel" into the bean; this bean has an
                // empty title and description.
                view.setTag("ttmodel");
                adEventBeanTTTemplate.setmTTAdView(view);
                if (adEventListener != null) {
                    AdEventCache.getInstance().putAdEventById(adKey, adEventBeanTTTemplate);
                    adEventListener.onAdEvent(LoadAdFactory.PLATFORM.BYTEDANCE, adEventBeanTTTemplate);
                }
            }
        });
    }

    /**
     * Set by RewardVideoLoadListener when the ad loads and set back to null by RewardShowRunnable
     * after showing, so it holds an ad only between load and show.
     */
    TTRewardVideoAd rewardVideoAd;

    /**
     * 激励视频广告位
     * @param readAdvert 广告位对象
     * @param adListener  加载回调
     */
    @Override
    public void loadRewardVideo(final ReadAdvert readAdvert, String extra, int orientation, final AdLoadListener adListener) {
        try {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(readAdvert.getLink())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(DeviceInfo.screenHeight, DeviceInfo.screenWidth)
                    .setUserID(UserManager.userId)
                    .setMediaExtra(extra)
                    .setOrientation(orientation);//设置视屏方向
            // Render type "1" adds a 500 by 500 template size; any other value, null included,
            // leaves it unset.
            if ("1".equals(readAdvert.getRender_type())) {
                builder.setExpressViewAcceptedSize(500, 500);
            }
            AdSlot adSlot = builder.build();
            // The listener keeps this loader, the advert and the caller's listener; showing
            // happens later, once the video is cached.
            adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this,readAdvert,adListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载Banner广告
     * @param adKey  广告位key
     * @param width  广告位宽
     * @param height 广告位高
     * @param adCallback  加载回调
     */
    @Override
    public void loadBanner(String adKey, final int height, final int width, final AdCallback adCallback) {
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adKey)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .setNativeAdType(1)
                    .setAdCount(1)
                    .build();
            //调用广告请求接口
            adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The error text, "load error : code, message", goes to
                    // adCallback.onAdClicked, which is the only error signal this method gives.
                    LogUtils.debug("DataOpt", "load error : " + code + ", " + message);
                    if (adCallback != null) {
                        adCallback.onAdClicked("load error : " + code + ", " + message);
                    }
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    // A null, empty or null-first result returns without calling adCallback.
                    if (list == null || list.isEmpty() || list.get(0) == null) {
                        return;
                    }
                    // The field is replaced before the view is made so that
                    // registerNativeInteraction below registers this ad. If createNativeView
                    // returns null, the field is already replaced and no callback fires.
                    nativeAd = list.get(0);
                    final View advertView = createNativeView(nativeAd);
                    if (advertView == null) {
                        return;
                    }
                    AdEventBean adEventBean = new AdEventBean();
                    adEventBean.setTitle(nativeAd.getTitle());
                    adEventBean.setDescription(nativeAd.getDescription());

                    //设置dislike弹窗
                    ImageView advertCloseView = getCloseView();
                    // The listener reads dislikeDialog at click time, and the field is assigned
                    // further down, after registration.
                    advertCloseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dislikeDialog != null)
                                dislikeDialog.showDislikeDialog();
                        }
                    });
                    // Only the first valid image is used. A rounded poster view is resized to
                    // width by height and loaded through ImageLoader with the loading placeholder;
                    // any other ImageView goes through Glide with the application context.
                    if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
                        TTImage image = nativeAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            ImageView imageView = getPosterView();
                            if (imageView instanceof SelectableRoundedImageView) {
                                SelectableRoundedImageView selectableRoundedImageView = (SelectableRoundedImageView) imageView;
                                ViewGroup.LayoutParams layoutParams = selectableRoundedImageView.getLayoutParams();
                                layoutParams.width = width;
                                layoutParams.height = height;
                                selectableRoundedImageView.setLayoutParams(layoutParams);
                                ImageLoader.loadImageWithListener(selectableRoundedImageView,
                                        image.getImageUrl(),
                                        R.drawable.mkz_bg_loading_img_16_9,
                                        R.drawable.mkz_bg_loading_img_16_9,
                                        null,
                                        4);
                            } else {
                                Glide.with(BaseApplication.getInstance()).load(image.getImageUrl()).into(imageView);
                            }
                            adEventBean.setImage(image.getImageUrl());
                        }
                    }

                    // Interaction types other than 2 to 5 are only logged; the ad is still shown.
                    int interactionType = nativeAd.getInteractionType();
                    if (interactionType != 2
                            && interactionType != 3
                            && interactionType != 4
                            && interactionType != 5) {
                        LogUtils.debug("DataOpt", "交互类型异常");
                    }
                    // The whole advert view is registered both as a click view and as a creative
                    // view.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(advertView);
                    //触发创意广告的view（点击下载或拨打电话）
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(advertView);

                    registerNativeInteraction((ViewGroup) advertView, clickViewList, creativeViewList, advertCloseView, adKey);
                    //设置dislike弹窗，通过pangleAd对象获取dislike信息
                    dislikeDialog = nativeAd.getDislikeDialog(ActivityHolder.getInstance().getActivity());
                    if (dislikeDialog != null) {
                        dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                if (adCallback != null) {
                                    adCallback.onAdError(position, value);
                                }
                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    if (adCallback != null) {
                        // Runs only after registration, passing the view and a bean with the
                        // title, the description and, if found, the image URL.
                        adCallback.onAdShown(LoadAdFactory.PLATFORM.BYTEDANCE, advertView, adEventBean);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载Splash
     * 此方法用于开屏广告的加载
     * @param adKey  广告位key
     * @param splashContainer  在view上加载
     * @param skipContainer    跳屏按钮view
     * @param adListener       加载回调
     */
    @Override
    public void loadSplash(String adKey, FrameLayout splashContainer, View skipContainer, final AdListener adListener) {
        try {

            // Image size is fixed at 1080 by 1920 whatever the screen. splashContainer and
            // skipContainer are not used; the splash view reaches the caller through
            // onAdViewReady, and 2000 is the timeout argument given to the SDK.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adKey)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            //加载开屏广告
            adNative.loadSplashAd(adSlot, new SplashLoadListener(this,adKey, adListener), 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载信息流广告，有缓存时直接使用缓存
     * @param advert  广告位对象
     * @param adEventListener  加载回调
     */
    @Override
    public void loadAdvertView(ReadAdvert advert, int width, int height, View view, final AdEventListener adEventListener) {
        LogUtils.debug("穿山甲 loadFeedAd");
        // The lookup key is the advert link. A hit is used only when a listener is given; it is
        // not removed, so repeat calls get the same bean.
        AdEventBean oldBean = AdEventCache.getInstance().getAdEventById(advert.getLink());
        if (oldBean != null && adEventListener != null) {
            LogUtils.debug("alice 广告有缓存直接加载 + "+getClass().getSimpleName());
            adEventListener.onAdEvent(LoadAdFactory.PLATFORM.BYTEDANCE, oldBean);
        } else {
            // Render type "1" starts with the template load and lets it fall back to feed; any
            // other value, null included, starts with the feed load.
            if ("1".equals(advert.getRender_type())) {//模版广告
                loadExpressAd(advert.getLink(), width, height, view, adEventListener, true);
            } else {//自渲染广告
                loadFeedAd(advert.getLink(), width, height, view, adEventListener);
            }
        }
    }

    /**
     * 加载模板Banner广告
     * @param adKey
     * @param height
     * @param width
     * @param view
     * @param adEventListener
     */
    @Override
    public void loadViewById(String adKey, final int height, final int width, final View view, final AdEventListener adEventListener) {
        try{
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adKey)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .build();
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.debug( "code = " + code + ",message" + message);
                    // Any 40029 goes to loadFeedAd, whose own 40029 then tries loadExpressAd with
                    // false. These records use type "4" rather than "1".
                    if (40029 == code){
                        loadFeedAd(adKey, height, width, view, adEventListener);
                    }else {
                        AdLoadReporter.reportRecord("4", adKey, "0", "1", "0", getSourceType() == SourceType.COMIC ? "1" : "0");
                        if (adEventListener != null) {
                            adEventListener.onAdMessage(message);
                        }
                    }

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null||list.size()==0) {
                        AdLoadReporter.reportRecord("4", adKey, "0", "1", "0", getSourceType() == SourceType.COMIC ? "1" : "0");
                        return;
                    }
                    AdLoadReporter.reportRecord("4", adKey, "0", "1", String.valueOf(list.size()), getSourceType() == SourceType.COMIC ? "1" : "0");
                    expressAd = list.get(0);
                    bindExpressListener(adKey, adEventListener);
                    expressAd.render();
                    //设置dislike弹窗，通过pangleAd对象获取dislike信息
                    dislikeDialog = expressAd.getDislikeDialog(ActivityHolder.getInstance().getActivity());
                    if (dislikeDialog != null) {
                        dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                if (adEventListener != null) {
                                    adEventListener.onAdStatus(position, value);
                                }
                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册交互事件
     *
     * @param advertView
     */
    public void registerInteraction(ViewGroup advertView, List<View> listViewCt, List<View> listViewTitle, String adKey, ChapterPage page) {
        // Prefers the ad from the bean bm returns for the page. Only when that bean or its ad is
        // null does it take the last feed ad this loader loaded; if there is none, nothing is
        // registered.
        AdEventBean cacheAdEventBean = AdEventCache.getInstance().getAdEventByPage(page);
        // This local is a TTNativeAd and hides the TTAdNative field of the same name inside this
        // method.
        TTNativeAd adNative = cacheAdEventBean != null ? cacheAdEventBean.getTtSelfFeedAd() : null;
        if (adNative != null) {
            // Each registration gets a new NativeAdInteraction bound to adKey, which is the key
            // used in its reports.
            adNative.registerViewForInteraction(advertView, listViewCt, listViewTitle, new NativeAdInteraction(adKey));
        } else if (feedAd != null) {
            feedAd.registerViewForInteraction(advertView, listViewCt, listViewTitle, new NativeAdInteraction(adKey));
        }
    }

    /**
     * Registers the latest banner ad together with its close view; before any banner ad has
     * loaded, it does nothing.
     */
    public void registerNativeInteraction(ViewGroup advertView, List<View> listViewCt, List<View> listViewTitle, View close, String adKey) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(advertView, listViewCt, listViewTitle, close, new NativeAdInteraction(adKey));
        }
    }

    /**
     * Inner rather than static so it can call reportEvent, setSkipDuplicateView and getSourceType
     * on the loader that created it.
     */
    public class NativeAdInteraction implements TTNativeAd.AdInteractionListener {
        String adKey;

        public NativeAdInteraction(String adKey) {
            this.adKey = adKey;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            // A plain click is only logged; click events are reported from onAdCreativeClick.
            LogUtils.debug("广告" + ad.getTitle() + "点击");
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_CLICK, adKey, "");
            LogUtils.debug("广告" + ad.getTitle() + "onAdCreativeClick");
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            // A null ad skips all reporting; otherwise the show is reported, flagged and recorded
            // as stage "2".
            if (ad != null) {
                LogUtils.debug("广告" + ad.getTitle() + "展示");
                reportEvent(AdEventReporter.NEWS_TYPE, AdEventReporter.SOURCE_2, AdEventReporter.ADV_VIEW, adKey, "");
                setSkipDuplicateView(true);
                AdLoadReporter.reportRecord("1", adKey, "0", "2", "", getSourceType() == SourceType.COMIC ? "1" : "0");
            }
        }
    }
}
