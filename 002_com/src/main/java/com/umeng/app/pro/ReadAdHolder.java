/*
 * View holder that fills a reading-page slot with one advert for a ChapterPage. bind reuses or
 * picks the page's ReadAdvert, maps its advertiser to a LoadAdFactory platform and creates the
 * matching AdLoadSource. It then either replays a cached AdEventBean or asks the source to load,
 * and both paths end in the inner ReadAdCallback. onAdEvent swaps the delivered view or native
 * binding into adListFrame, caches the event for the page and records a view. onAdMessage counts
 * failures, retrying bind once and hiding the container on the second failure. adSource, advert
 * and failCount are holder state that each bind and callback overwrite.
 */
package com.umeng.app.pro;

import android.graphics.Color;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.solmetec.library.ad.factory.adload.AdEventBean;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.AdLoadSource;
import com.solmetec.library.ad.factory.adload.BaiduAdLoadSource;
import com.solmetec.library.ad.factory.adload.ByteDanceAdLoadSource;
import com.solmetec.library.ad.factory.adload.JuheAdLoader;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.ad.factory.adload.TencentAdLoadSource;
import com.solmetec.library.ad.factory.adload.ZcSdkAdLoader;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.MkzAdImageView;
import com.solmetec.library.views.SelectableRoundedImageView;
import com.solmetec.mkz.business.read.ReadActivity;

import java.util.ArrayList;
import java.util.List;

public class ReadAdHolder extends BaseViewHolder3<ChapterPage> {
    public ImageView closeButton;

    public RelativeLayout adLayout;
    public NativeAdContainer adContainer;
    public FrameLayout adFrame;
    public FrameLayout adListFrame;
    public TextView sourceLabel;
    public SelectableRoundedImageView adImage;
    public Button actionButton;
    public View divider;

    /**
     * Replaced on every successful advertiser match in bind, so it always refers to the source of
     * the most recent bind, not necessarily the one a pending callback came from.
     */
    public AdLoadSource adSource;
    /**
     * Advert of the last bind; the touch tracker and the view tracking in onAdEvent both read this
     * field rather than a captured copy.
     */
    ReadAdvert advert;

    public ReadAdHolder(View view, View.OnClickListener closeListener) {
        super(view);
        adLayout = (RelativeLayout) view.findViewById(R.id.container_ad);
        adContainer = (NativeAdContainer) view.findViewById(R.id.ad_container);
        adFrame = (FrameLayout) view.findViewById(R.id.ad_parent);
        adListFrame = (FrameLayout) view.findViewById(R.id.ad_content);
        sourceLabel = (TextView) view.findViewById(R.id.ad_source);
        adImage = (SelectableRoundedImageView) view.findViewById(R.id.iv_ad_image);
        actionButton = (Button) view.findViewById(R.id.btn_download);
        divider = view.findViewById(R.id.divider);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(closeListener);
    }

    /**
     * Only a TencentAdLoadSource reacts; a null or any other source makes this a no-op.
     */
    public void pauseAd() {
        if (adSource != null && adSource instanceof TencentAdLoadSource) {
            ((TencentAdLoadSource) adSource).destroyUnifiedAd();
        }
    }

    public void resumeAd() {
        if (adSource != null && adSource instanceof TencentAdLoadSource) {
            ((TencentAdLoadSource) adSource).resumeUnifiedAd();
        }
    }

    /**
     * Shared by every ReadAdCallback of this holder: reset to 0 on any delivered ad, incremented
     * by onAdMessage and reset again after the second failure.
     */
    int failCount = 0;

    /**
     * The close button carries the page as its tag so the shared close listener can tell which
     * page was dismissed.
     */
    @Override
    public void bind(final ChapterPage page) {
        LogUtils.debug("jdoe", "绑定广告  bindDataToView");
        closeButton.setTag(page);
        adContainer.setVisibility(View.VISIBLE);
        // Records a click on ACTION_DOWN only, so a tap is tracked once rather than for every move
        // or up event.
        adFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UmengTracker.getInstance().trackAdvClick(advert, adContainer, page.getComicId(), ReadActivity.class);
                }

                // Returning false leaves the touch unconsumed, so the ad views inside still
                // receive it and handle the actual click.
                return false;
            }
        });

        // A page without an advert gets one from the feed loader and keeps it, so later binds of
        // the same page (including the retry from onAdMessage) reuse the same advert.
        ReadAdvert readAdvert = page.getReadAdvert();
        if (readAdvert == null) {
            ReadFeedAdLoader feedAdLoader = (ReadFeedAdLoader) StyleFactory.createStyle(0);
            readAdvert = feedAdLoader.pickAdvert();
            feedAdLoader.setShowCount(0);
            page.setReadAdvert(readAdvert);
        }

        advert = readAdvert;
        // With no advert available the holder returns early, leaving the container visible and the
        // previous adSource unchanged.
        if (advert == null) {
            return;
        }
        // The old Tencent unified ad is released before adSource is replaced below; after the
        // reassignment the reference to it is lost.
        if (adSource != null && adSource instanceof TencentAdLoadSource) {
            //销毁广点通广告
            ((TencentAdLoadSource) adSource).destroyUnifiedAd();
        }

        ReadAdCallback adCallback = new ReadAdCallback(advert, page);

        // Every matched advertiser creates its source with the same AD_TYPE_101; only the platform
        // differs.
        LoadAdFactory.PLATFORM platform;
        if (AdLoader3.advertTypeTwo.equals(readAdvert.getAdvertiser())) {
            platform = LoadAdFactory.PLATFORM.BYTEDANCE;
            adSource = LoadAdFactory.create(platform, AdEventReporter.AD_TYPE_101);
        } else if (AdLoader3.advertTypeFour.equals(readAdvert.getAdvertiser())) {
            platform = LoadAdFactory.PLATFORM.BAIDU;
            adSource = LoadAdFactory.create(platform, AdEventReporter.AD_TYPE_101);
        } else if (AdLoader3.advertTypeEmpty.equals(readAdvert.getAdvertiser())) {
            platform = LoadAdFactory.PLATFORM.TENCENT;
            adSource = LoadAdFactory.create(platform, AdEventReporter.AD_TYPE_101);
        } else if (AdLoader3.advertTypeOne.equals(readAdvert.getAdvertiser())) {
            platform = LoadAdFactory.PLATFORM.MKZ;
            adSource = LoadAdFactory.create(platform, AdEventReporter.AD_TYPE_101);
        } else if (AdLoader3.advertTypeTen.equals(readAdvert.getAdvertiser())) {
            platform = LoadAdFactory.PLATFORM.JUHE;
            adSource = LoadAdFactory.create(platform, AdEventReporter.AD_TYPE_101);
        } else if (AdLoader3.advertTypeEleven.equals(readAdvert.getAdvertiser())) {
            platform = LoadAdFactory.PLATFORM.ZCSDK;
            adSource = LoadAdFactory.create(platform, AdEventReporter.AD_TYPE_101);
        } else if (AdLoader3.advertTypeTwelve.equals(readAdvert.getAdvertiser())) {
            platform = LoadAdFactory.PLATFORM.GDMM;
            adSource = LoadAdFactory.create(platform, AdEventReporter.AD_TYPE_101);
        }
        else {
            // An unmatched advertiser is reported as a failure: failCount becomes 1 and bind runs
            // again, but the page keeps the same advert, so the second pass reaches 2 and hides
            // the container.
            adCallback.onAdMessage("没有符合的广告厂商");
            return;
        }

        adSource.setSourceType(AdLoadSource.SourceType.COMIC);
        // Also reads the advert from the page, which the null check above guarantees is set by
        // now.
        adContainer.setTag(page.getReadAdvert());
        // Report info carries type "1" plus the comic and chapter ids, so events from this source
        // are attributed to the page being read.
        AdRequestBean requestBean = new AdRequestBean();
        requestBean.setType("1");
        requestBean.setComicId(page.getComicId());
        requestBean.setChapterId(page.getChapterId());
        adSource.setReportInfo(requestBean);

        adSource.setSkipDuplicateView(false);
        // Kept hidden until onAdEvent shows it, so an empty or failed slot offers nothing to
        // close.
        closeButton.setVisibility(View.GONE);

        boolean isRenderType = "1".equals(readAdvert.getRender_type());

        // A page that already received an ad replays that event without a new request; onAdEvent
        // fills this cache, so scrolling back to a page reuses its ad.
        AdEventBean cacheData = AdEventCache.getInstance().getAdEventByPage(page);
        if (cacheData != null) {
            LogUtils.debug("广告数据已加载，不再重新加载");
            adCallback.onAdEvent(platform, cacheData);
        } else {
            adSource.loadAdvertView(readAdvert, 0, 0, adContainer, adCallback);
        }
    }

    /**
     * Callback for one bind; it captures the advert link and the page at creation, while the
     * views, adSource and failCount it touches belong to the holder.
     */
    public class ReadAdCallback extends AdEventListener {

        String linkUrl;
        ChapterPage chapter;

        ReadAdCallback(ReadAdvert readAdvert, ChapterPage chapter) {
            this.linkUrl = readAdvert.getLink();
            this.chapter = chapter;
        }


        /**
         * Runs only when adImage is attached somewhere; it then detaches it, empties adListFrame
         * and re-adds it, leaving adImage as the only child. If adImage has no parent, adListFrame
         * is left untouched.
         */
        private void clearAdViews() {
            if (adImage.getParent() != null) {
                ViewParent parent = adImage.getParent();
                if (parent != null) {
                    ViewGroup parentGroup = (ViewGroup) parent;
                    parentGroup.removeView(adImage);
                    adListFrame.removeAllViews();
                    addAdView(adImage);
                }
            }
        }


        private void hideAdImage() {
            clearAdViews();
            adImage.setVisibility(View.GONE);
        }

        private void showAdImage() {
            clearAdViews();
            adImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdEvent(LoadAdFactory.PLATFORM platform, AdEventBean data) {
            // Any delivered ad ends the failure sequence, so a later failure starts counting from
            // one again.
            failCount = 0;
            showAdImage();

            // The source label is shown only in debug builds.
            if (LogUtils.isDebug()) {
                sourceLabel.setVisibility(View.VISIBLE);
                sourceLabel.setTextColor(Color.YELLOW);
            } else {
                sourceLabel.setVisibility(View.GONE);
            }
            closeButton.setVisibility(View.VISIBLE);

            // Loads through the application context, so the request is not tied to the activity
            // lifecycle; an empty image leaves adImage as it was.
            if (!TextUtils.isEmpty(data.getImage())) {
                Glide.with(BaseApplication.getInstance()).load(data.getImage()).into(adImage);
            }

            // Storing the event here is what lets bind skip loading the next time the same page is
            // bound.
            AdEventCache.getInstance().putAdEvent(chapter, data);

            // Scans for the first child that is a template, video or rendered ad view and removes
            // only that one; plain children such as adImage are skipped.
            for (int i = 0; i < adListFrame.getChildCount(); i++) {
                View itemView = adListFrame.getChildAt(i);
                if (!"video".equals(itemView.getTag())//头条的视频广告布局
                        && !"inmobi".equals(itemView.getTag())//获取的inmobi模板的广告
                        && !"ttmodel".equals(itemView.getTag())//获取的ttmodel模板的广告
                        && !"jhmodel".equals(itemView.getTag())//获取的jhmodel模板的广告
                        && !"zcmodel".equals(itemView.getTag())//获取的zcmodel模板的广告
                        && !"gdmmmodel".equals(itemView.getTag())//获取的gdmmmodel模板的广告
                        && !(itemView instanceof MkzAdImageView)//获取的漫客栈模板的广告
                        && !(itemView instanceof XNativeView)//获取的百度自渲染广告，移除，需要重新渲染百度MediaView
                        && !(itemView instanceof NativeExpressADView)) {//backupView,广点通模板
                    continue;
                }
                try {
                    adListFrame.removeViewAt(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stopping after one removal keeps the index valid, since removeViewAt shifts the
                // later children down.
                break;
            }

            if (platform == LoadAdFactory.PLATFORM.BAIDU) {
                sourceLabel.setText("来源:百度");
                divider.setVisibility(View.GONE);
                NativeResponse nativeResponse = data.getNativeResponse();
                // Only video material replaces the image with a rendered view; other material
                // leaves adImage showing the loaded picture.
                if (nativeResponse != null && nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                    hideAdImage();
                    XNativeView nativeView = new XNativeView(adContainer.getContext());
                    nativeView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                        @Override
                        public void onNativeViewClick(XNativeView xNativeView) {
                            LogUtils.debug("当前播放的视频组件是=" + xNativeView);
                        }
                    });
                    nativeResponse.recordImpression(adContainer);
                    nativeView.setNativeItem(nativeResponse);
                    // The native view is added either way, but render is called only when
                    // DisplayUtils.isViewVisible(adContainer, 50) is true.
                    boolean visibility = DisplayUtils.isViewVisible(adContainer, 50);
                    if (visibility) {
                        nativeView.render();
                    }
                    addAdView(nativeView);
                }

                boolean ifJudgeLoader = adSource instanceof BaiduAdLoadSource;

            } else if (platform == LoadAdFactory.PLATFORM.TENCENT) {
                sourceLabel.setText("来源:广点通");
                divider.setVisibility(View.GONE);
                // Unified data is bound onto adContainer with actionButton as its clickable view
                // and keeps adImage shown; only when there is no unified data does a template view
                // replace the image.
                if (adSource instanceof TencentAdLoadSource) {
                    View adView = data.getmGDTAdView();
                    NativeUnifiedADData nativeUnifiedADData = data.getNativeUnifiedADData();
                    if (nativeUnifiedADData != null) {
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(actionButton);
                        nativeUnifiedADData.bindAdToView(ActivityHolder.getInstance().getActivity(), adContainer, null, clickableViews);

                    } else if (adView != null) {
                        hideAdImage();
                        addAdView(adView);
                    }
                }

            } else if (platform == LoadAdFactory.PLATFORM.BYTEDANCE) {
                sourceLabel.setText("来源:穿山甲");
                divider.setVisibility(View.VISIBLE);

                TTNativeAd nativeAd = data.getTtFeedAd();
                View view = data.getmTTAdView();//原生广告的View
                if (nativeAd != null) {
                    View adView = nativeAd.getAdView();
                    if (adView != null) {
                        // The "video" tag lets the removal loop in a later onAdEvent find and
                        // remove this view.
                        adView.setTag("video");
                        hideAdImage();
                        addAdView(adView);
                    }
                } else if (view != null) {
                    if (view != null) {
                        try {
                            hideAdImage();
                            addAdView(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The whole container is passed as the general click area and actionButton as the
                // creative click view.
                List<View> needClickViews = new ArrayList<>();
                needClickViews.add(adContainer);
                List<View> clickViews = new ArrayList<>();
                clickViews.add(actionButton);

                if (adSource instanceof ByteDanceAdLoadSource) {
                    ((ByteDanceAdLoadSource) adSource).registerInteraction(adContainer, needClickViews, clickViews, linkUrl, chapter);
                }
            } else if (platform == LoadAdFactory.PLATFORM.MKZ) {
                sourceLabel.setText("来源:漫客栈");
                View view = data.getmMkzAdView();
                hideAdImage();
                addAdView(view);
            } else if (platform == LoadAdFactory.PLATFORM.JUHE) {
                sourceLabel.setText("来源:光粒星辉");

                View tempLabel = data.getmJHAdView();
                if (tempLabel != null) {
                    hideAdImage();
                    addAdView(tempLabel);
                    // A template view from this source has the close button hidden again right
                    // after it was shown above.
                    closeButton.setVisibility(View.GONE);
                } else {
                    // Without a template view the source binds its native ad into adListFrame
                    // itself, using adImage and actionButton.
                    if (adSource instanceof JuheAdLoader) {
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(actionButton);
                        ((JuheAdLoader) adSource).bindNativeAd(adListFrame, adImage, clickViews, linkUrl, chapter);
                    }

                }

            } else if (platform == LoadAdFactory.PLATFORM.ZCSDK) {
                sourceLabel.setText("来源:中传");
                View adView = data.getmZCAdView();
                if (adView != null) {
                    LogUtils.debug("width = " + adView.getWidth() + ",height = " + adView.getHeight());
                    LogUtils.debug("getMeasuredWidth = " + adView.getMeasuredWidth() + ",getMeasuredHeight = " + adView.getMeasuredHeight());
                    hideAdImage();
                    addAdView(adView);
                } else if (adSource instanceof ZcSdkAdLoader) {
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(actionButton);
                    ((ZcSdkAdLoader) adSource).renderNativeAd(adListFrame, adImage, clickViews, linkUrl, chapter);
                }
            } else if (platform == LoadAdFactory.PLATFORM.GDMM) {
                sourceLabel.setText("来源:广电猫猫");
                View adView = data.getmGDMMAdView();
                // This platform has only the template path; without a view, adImage stays visible
                // with whatever image was loaded.
                if (adView != null) {
                    LogUtils.debug("width = " + adView.getWidth() + ",height = " + adView.getHeight());
                    LogUtils.debug("getMeasuredWidth = " + adView.getMeasuredWidth() + ",getMeasuredHeight = " + adView.getMeasuredHeight());
                    hideAdImage();
                    addAdView(adView);
                }
            }

            // Runs for every delivered event, including replays from the cache in bind.
            UmengTracker.getInstance().trackAdvView(advert, adContainer, chapter.getComicId(), ReadActivity.class);
        }

        private void addAdView(View adView) {
            // A view can have only one parent, so it is detached from any previous holder before
            // being added; otherwise addView would throw.
            if(adView.getParent()!=null){
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adListFrame.addView(adView);
        }

        @MainThread
        @Override
        public void onAdMessage(String message) {
            // A close action is not a failure. Trace: first failure sets failCount to 1 and
            // re-runs bind for the same page; if that fails too, failCount reaches 2, the
            // container is hidden and the count resets to 0.
            if (!AdLoadSource.CLOSE_ACTION.equals(message)) {
                failCount++;
                if (failCount == 1) {
                    bind(chapter);
                }
                //再次请求失败则隐藏父试图
                else if (failCount == 2) {
                    // The hide is posted to the UI thread of the activity held by ActivityHolder.
                    ActivityHolder.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adContainer.setVisibility(View.GONE);
                        }
                    });
                    failCount = 0;
                }
            }
        }
    }
}
