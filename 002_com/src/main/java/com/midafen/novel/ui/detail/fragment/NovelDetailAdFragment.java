/*
 * Shows one feed ad block on the novel detail page. On view creation, a purify bean that reports
 * type 10 available hides the block without loading. Otherwise, loadAd asks the style-6 provider
 * for adverts. If it returns a non-empty list, showAd picks one advert, maps its advertiser to an
 * AdLoadSource, and loads it into the custom template with an AdLoadCallback. The callback either
 * hands a loaded ad to renderAd, or counts failures: the first failure retries showAd and the
 * second hides the block. An EventBus subscriber can also hide the block later.
 */
package com.midafen.novel.ui.detail.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.midafen.novel.R;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.StyleFactory;
import com.umeng.app.pro.NovelFeedAdProvider;
import com.umeng.app.pro.AdLoader3;
import com.solmetec.library.ad.factory.adload.AdEventBean;
import com.solmetec.library.ad.factory.adload.AdLoadSource;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.ByteDanceAdLoadSource;
import com.solmetec.library.ad.factory.adload.JuheAdLoader;
import com.solmetec.library.ad.factory.adload.TencentAdLoadSource;
import com.solmetec.library.ad.factory.adload.ZcSdkAdLoader;
import com.solmetec.library.ad.factory.adload.BaiduAdLoadSource;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelDetailAdFragment extends BaseRxFragment implements View.OnClickListener {

    LinearLayout rootLayout;
    RelativeLayout definedModelParent;
    FrameLayout adRootLayout;
    TextView titleView, descView, opButton;
    ImageView logoView,closeView;
    SelectableRoundedImageView imageView;
    /**
     * Link of the advert being shown. It is passed on to the ByteDance, Juhe and ZcSdk binding
     * calls in renderAd.
     */
    String adLink;
    /**
     * Replaced on every showAd call. renderAd checks its runtime type before calling any
     * platform-specific binding.
     */
    AdLoadSource adLoadSource;

    /**
     * Counts consecutive failure messages. It is reset to 0 by every successful ad event.
     */
    int failCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fragment_novel_detail_ad, container, false);
        rootLayout = (LinearLayout) view.findViewById(R.id.root);
        definedModelParent = (RelativeLayout) view.findViewById(R.id.defined_model_parent);//自定义模板布局
        adRootLayout = (FrameLayout) view.findViewById(R.id.novel_detail_ad_root);
        titleView = (TextView) view.findViewById(R.id.novel_detail_ad_title);
        descView = (TextView) view.findViewById(R.id.novel_detail_ad_des);
        opButton = (TextView) view.findViewById(R.id.novel_detail_ad_op_btn);
        logoView = (ImageView) view.findViewById(R.id.novel_detail_ad_logo);
        imageView = (SelectableRoundedImageView) view.findViewById(R.id.novel_detail_ad_image);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        // The close icon does not hide the ad. A logged-in user is routed to the read-ticket page
        // with tab_index 4 and sub_tab_index 0, and anyone else is routed to login.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.isLogin()) {
                    RouterUtils.startActivity(String.format("xmtj://mkz/myreadticket?tab_index=%s&sub_tab_index=%s","4","0"));
                }else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
            }
        });
        // The ad is loaded when fund info is missing, when the purify bean is missing, or when
        // type 10 is not available. Only a bean reporting type 10 available hides the block
        // without loading.
        BaseUserFundInfo fundInfo = UserManager.fundInfo;
        if (fundInfo != null) {
            PurifyUseBean purifyUseBean = fundInfo.getPurifyUseBean();
            if (purifyUseBean != null && purifyUseBean.isTypeAvailable(10)) {//不需要再load广告
                rootLayout.setVisibility(View.GONE);
            } else {
                loadAd();
            }
        } else {
            loadAd();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens here and unregistration in onDestroy, so events stop reaching the
        // fragment once it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行且不可阻塞
    public void onMainEvent(EventBusMsgBean msgBean) {
        // Only code 1 messages carrying a PurifyUseBean can hide the block, and only when the bean
        // contains type 10 and the user is logged in. rootLayout is null-checked because onCreate
        // registers before onCreateView inflates the views.
        if (msgBean != null && msgBean.getCode() == 1) {
            if (msgBean.getMsgBean() instanceof PurifyUseBean) {
                if (((PurifyUseBean) msgBean.getMsgBean()).isContainsPuirfyAdType(10) && UserManager.isLogin()) {
                    if (rootLayout != null) {
                        rootLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void loadAd() {
        // The list is only checked for emptiness here; showAd picks the actual advert through a
        // second createStyle(6) call. onError does nothing, leaving the block as laid out.
        StyleFactory.createStyle(6).loadAds(new ResultCallback<List<ReadAdvert>>() {
            @Override
            public void onSuccess(List<ReadAdvert> data) {
                if (data != null && data.size() > 0) {
                    showAd();
                } else {
                    rootLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Hides the custom template's image, title and description when an SDK-supplied view is shown
     * instead. It is used for the JUHE and ZCSDK branches.
     */
    private void hideAdViews() {
        imageView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    private void showAd() {
        ReadAdvert advert = ((NovelFeedAdProvider) StyleFactory.createStyle(6)).pickAdvert();
        // With no advert, the hide is posted to the view's UI thread queue, since showAd is also
        // reached from the load callback.
        if (advert == null) {
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    rootLayout.setVisibility(View.GONE);
                }
            });
            return;
        }
        adLink = advert.getLink();
        // The advertiser string picks the platform, each source created with AD_TYPE_103. An
        // unknown advertiser is reported through onAdMessage as a failure. With one unknown
        // advertiser in a row, that means one retry through showAd, and if the retry picks an
        // unknown advertiser again, the second failure hides the block.
        AdLoadCallback callback = new AdLoadCallback();
        //广告厂商的类型
        if (AdLoader3.advertTypeTwo.equals(advert.getAdvertiser())) {
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.AD_TYPE_103);
        } else if (AdLoader3.advertTypeFour.equals(advert.getAdvertiser())) {
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.AD_TYPE_103);
        } else if (AdLoader3.advertTypeEmpty.equals(advert.getAdvertiser())) {
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.AD_TYPE_103);
        } else if (AdLoader3.advertTypeTen.equals(advert.getAdvertiser())) {
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.JUHE, AdEventReporter.AD_TYPE_103);
        } else if (AdLoader3.advertTypeEleven.equals(advert.getAdvertiser())) {
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.ZCSDK, AdEventReporter.AD_TYPE_103);
        } else {
            callback.onAdMessage("没有合适的广告厂商");
            return;
        }
        // The source is tagged NOVEL before loading. Passing 0, 0 as the sizes, it loads into
        // definedModelParent and reports back through the callback.
        adLoadSource.setSourceType(AdLoadSource.SourceType.NOVEL);
        adLoadSource.loadAdvertView(advert, 0, 0, definedModelParent, callback);
    }

    @Override
    public void onClick(View v) {

    }

    public class AdLoadCallback extends AdEventListener {

        AdLoadCallback() {
        }

        @Override
        public void onAdMessage(String msg) {
            // CLOSE_ACTION messages do not count as failures. The first failure retries showAd,
            // the second hides the block, and any later ones do nothing. A success in between
            // resets the count, so the next failure retries once again.
            if (!AdLoadSource.CLOSE_ACTION.equals(msg)) {
                failCount++;
                if (failCount == 1) {
                    showAd();
                }
                if (failCount == 2) {
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            rootLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        @Override
        public void onAdEvent(LoadAdFactory.PLATFORM platform, AdEventBean data) {
            // The count is reset before rendering, so a later failure gets a fresh retry.
            failCount = 0;
            renderAd(platform, data);
        }
    }

    /**
     * A View can have only one parent, and addView throws if it already has one, so the view is
     * first detached from its old container.
     */
    private void addAdView(View adView) {
        if (adView.getParent() != null) {
            ((ViewGroup) (adView.getParent())).removeView(adView);
        }
        adRootLayout.setVisibility(View.VISIBLE);
        adRootLayout.addView(adView);
    }


    /**
     * First fills the custom template from the bean's title, description and image. Then each
     * platform branch either swaps in an SDK view or binds the template for clicks.
     */
    private void renderAd(LoadAdFactory.PLATFORM platform, AdEventBean data) {
        titleView.setText(data.getTitle());
        // An empty description falls back to the title, so the description line is never blank
        // when a title exists.
        descView.setText(TextUtils.isEmpty(data.getDescription()) ? data.getTitle() : data.getDescription());
        if (!TextUtils.isEmpty(data.getImage())) {
            Glide.with(BaseApplication.getInstance()).load(data.getImage()).into(imageView);
        }
        // Resets to the default state: template shown, SDK container, logo and action button
        // hidden. Each branch below turns on only what it needs.
        logoView.setVisibility(View.GONE);
        definedModelParent.setVisibility(View.VISIBLE);//先显示自定义的布局
        adRootLayout.setVisibility(View.GONE);
        opButton.setVisibility(View.GONE);
        if (platform == LoadAdFactory.PLATFORM.BAIDU) {
            NativeResponse response = data.getNativeResponse();
            // Only a Baidu video response replaces the template with an XNativeView. The
            // impression is recorded against adRootLayout, and render is called only when at least
            // 50% of adRootLayout's area is on screen.
            if (response != null && response.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                definedModelParent.setVisibility(View.GONE);//当视频广告的时候,隐藏自定义的布局
                XNativeView nativeView = new XNativeView(getActivity());
                nativeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                nativeView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                    @Override
                    public void onNativeViewClick(XNativeView view) {
                        LogUtils.debug("当前播放的视频组件是=" + view);
                    }

                });
                response.recordImpression(adRootLayout);
                nativeView.setNativeItem(response);
                if (isViewVisible(adRootLayout, 50)) {
                    nativeView.render();
                }
                definedModelParent.setVisibility(View.GONE);//当视频广告的时候,隐藏自定义的布局
                adRootLayout.addView(nativeView);
                adRootLayout.setVisibility(View.VISIBLE);
            }

            if (!(adLoadSource instanceof BaiduAdLoadSource)) {
                return;
            }
        } else if (platform == LoadAdFactory.PLATFORM.TENCENT) {
            // Tencent ads render only when the current source is a TencentAdLoadSource. Its
            // template view, when present, replaces the custom layout.
            if (!(adLoadSource instanceof TencentAdLoadSource)) {

                return;
            }
            View adView = data.getmGDTAdView();
            if (adView != null) {
                adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                definedModelParent.setVisibility(View.GONE);//当接入广点通模板广告的时候,隐藏自定义的布局
                adRootLayout.addView(adView);
                adRootLayout.setVisibility(View.VISIBLE);
            }
        } else if (platform == LoadAdFactory.PLATFORM.BYTEDANCE) {
            logoView.setVisibility(View.VISIBLE);
            // Interaction type 4 labels the button "立即下载" (download now); any other type shows
            // "查看详情" (view details). The button is visible either way.
            if (data.getInterActionType() == 4) {
                opButton.setText("立即下载");
                opButton.setVisibility(View.VISIBLE);
            } else {
                opButton.setText("查看详情");
                opButton.setVisibility(View.VISIBLE);
            }

            // The feed ad's own view, tagged "video", takes precedence over the template view
            // mTTAdView when both exist.
            TTNativeAd ttFeedAd = data.getTtFeedAd();
            View ttAdView = data.getmTTAdView();
            if (ttFeedAd != null) {
                View adView = ttFeedAd.getAdView();
                adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adView.setTag("video");
                if (adView != null) {
                    definedModelParent.setVisibility(View.GONE);
                    adRootLayout.setVisibility(View.VISIBLE);
                    adRootLayout.addView(adView);
                }
            } else if (ttAdView != null) {
                ttAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                definedModelParent.setVisibility(View.GONE);//当接入模板广告的时候,隐藏自定义的布局
                adRootLayout.addView(ttAdView);
                adRootLayout.setVisibility(View.VISIBLE);
            }


            // definedModelParent is registered as the click area and opButton as the creative
            // view, together with adLink. This happens only when the source is a
            // ByteDanceAdLoadSource.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(definedModelParent);

            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(opButton);
            if (adLoadSource instanceof ByteDanceAdLoadSource) {
                ((ByteDanceAdLoadSource) adLoadSource).registerInteraction(definedModelParent, clickViews, creativeViews, adLink, null);
            }
        } else if (platform == LoadAdFactory.PLATFORM.JUHE) {
            // An SDK-supplied Juhe view replaces the template fields. Without one, the native ad
            // is bound into the template, with definedModelParent as its click view.
            View mJHAdView = data.getmJHAdView();
            if (mJHAdView != null) {
                hideAdViews();
                addAdView(mJHAdView);
            } else {
                if (adLoadSource instanceof JuheAdLoader) {
                    List<View> clickView = new ArrayList<>();
                    clickView.add(definedModelParent);
                    ((JuheAdLoader) adLoadSource).bindNativeAd(definedModelParent, imageView, clickView, adLink, null);
                }
            }
        } else if (platform == LoadAdFactory.PLATFORM.ZCSDK) {
            // Works like the Juhe branch. The logs record the SDK view's laid-out and measured
            // sizes before it is added.
            View mzcSdkView = data.getmZCAdView();
            if (mzcSdkView != null) {
                LogUtils.debug("width = " + mzcSdkView.getWidth() + ",height = " + mzcSdkView.getHeight());
                LogUtils.debug("getMeasuredWidth = " + mzcSdkView.getMeasuredWidth() + ",getMeasuredHeight = " + mzcSdkView.getMeasuredHeight());
                hideAdViews();
                addAdView(mzcSdkView);
            } else {
                if (adLoadSource instanceof ZcSdkAdLoader) {
                    List<View> clickView = new ArrayList<>();
                    clickView.add(definedModelParent);
                    ((ZcSdkAdLoader) adLoadSource).renderNativeAd(definedModelParent, imageView, clickView, adLink, null);
                }
            }
        }
    }

    /**
     * Returns whether at least alpha percent of the view's area is on screen. For a 1000x400 view
     * with a visible 1000x200 rect: 200000 * 100 / 400000 = 50, which passes a threshold of 50.
     * The products are taken in long to avoid int overflow, and a zero area returns false before
     * any division.
     */
    private boolean isViewVisible(View view, int alpha) {
        if (view == null)
            return false;
        if (view.getVisibility() != View.VISIBLE)
            return false;
        if (view.getParent() == null)
            return false;
        Rect currentViewRect = new Rect();

        boolean partVisible = view.getGlobalVisibleRect(currentViewRect);
        if (!partVisible)
            return false;
        long dis = (long) currentViewRect.height() * currentViewRect.width();
        long all = (long) view.getHeight() * view.getWidth();
        if (all <= 0)
            return false;
        else {
            if (dis * 100 / all >= alpha)
                return true;
            else
                return false;
        }
    }

}
