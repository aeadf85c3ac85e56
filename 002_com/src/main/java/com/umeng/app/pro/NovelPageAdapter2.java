/*
 * Binds the pages of a scrolling novel reader: ordinary text pages, feed-ad pages and the book
 * cover page, all colored from the current page style and sized from the text size. Text and ad
 * pages share one holder type, and bindDefaultItem switches between the text views and the ad
 * area, calling loadAd for ad pages. loadAd picks an advert, builds a load source for its platform
 * and hands that source an AdLoadCallback. The callback fills the holder on success, or retries
 * once and then hides the ad area on failure. The throttle time and the failure count are adapter
 * fields shared by every page and callback, so failures on one page change how the next page
 * loads.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.MainThread;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.midafen.novel.ui.read.page.PageStyle;
import com.midafen.novel.ui.read.page.ReadResources;
import com.qq.e.ads.nativ.NativeExpressADView;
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
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.views.MkzAdImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses inherited fields (data, inflater, pageStyle, textSize, novelBean, autoBuy, adLoadSource).
 * lastAdLoadTime starts at 0, so the first loadAd call is never throttled. adLoadCount counts
 * consecutive failures until an onAdEvent sets it back to 0.
 */
public class NovelPageAdapter2 extends NovelPageAdapter {
    /**
     *  上次广告加载时间
     */
    long lastAdLoadTime = 0L;
    /**
     *  广告加载失败次数
     */
    int adLoadCount = 0;

    /**
     * Only stored and returned in this class; setting it triggers no rebind, unlike setPageStyle
     * and setTextSize.
     */
    private int themeIndex;   //当前主题的索引值

    /**
     * The parent gets the list and context first, then the book and an inflater for that context
     * are kept. autoBuy is copied from the stored MyNovelInfo for this story id and left as
     * inherited when none is stored.
     */
    public NovelPageAdapter2(Context mContext, List<NovelPage> mList, NovelBean novelBean) {
        super(mList, mContext);
        this.novelBean = novelBean;

        inflater = LayoutInflater.from(mContext);

        // 初始化自动购买
        MyNovelInfo info = NovelDataManager.getInstance().getMyNovelInfo(novelBean.getStory_id());
        if (info != null) {
            autoBuy = info.isAutoBuy();
        }
    }

    /**
     *  设置页面样式
     * @param pageStyle
     */
    public void setPageStyle(PageStyle pageStyle) {
        this.pageStyle = pageStyle;
        // Rebinds every item so the backgrounds and colors follow the new style.
        notifyDataSetChanged();
    }


    public int getThemeIndex() {
        return themeIndex;
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    /**
     *  设置字体大小
     * @param textSize 需要设置的字体大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // A full refresh is needed because textSize also selects the title size and line spacing
        // in bindDefaultItem.
        notifyDataSetChanged();
    }

    /** The last page visible in the scrolling reader (kept by the fragment's scroll listener). */
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Removes the entry from the backing list and notifies only that position, so the other pages
     * keep their views; position must be a valid index into data.
     */
    public void remove(int position) {
        this.data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    protected BaseViewHolder3 createDefaultViewHolder(ViewGroup parent) {
        // Inflated without a parent; the holder receives this adapter along with the view.
        final View convertView = inflater.inflate(R.layout.mkz_layout_novel_read_scroll_item,null);
        final ReadPageViewHolder holder = new ReadPageViewHolder(convertView,this);
        return holder;
    }

    @Override
    protected void bindDefaultItem(BaseViewHolder3 holder,  NovelPage textPage,int position) {
        if (holder instanceof ReadPageViewHolder) {
            final ReadPageViewHolder viewHolder = (ReadPageViewHolder) holder;
            // Feed-ad pages hide the text and title and show the ad area; the title visibility is
            // decided again below from the page position.
            if (textPage.isFeedAd()) {
                viewHolder.adLayout.setVisibility(View.VISIBLE);
                viewHolder.contentView.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.GONE);
                loadAd(viewHolder,textPage);

            }else {
                viewHolder.adLayout.setVisibility(View.GONE);
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.VISIBLE);

            }
            viewHolder.titleView.setText(textPage.getTitle());

            String content = buildPageText(textPage);
            try {
                // The title size is chosen by slot: the index of textSize in
                // ReadResources.fontSizes selects the same slot in ReadResources.titleSizes, so
                // the two arrays must line up.
                int index = ReadResources.indexOf(textSize, ReadResources.fontSizes);
                int titleSize = ReadResources.titleSizes[index];
                viewHolder.titleView.setTextSize(titleSize);
                viewHolder.contentView.setTextSize(textSize);
                //内容宽度为屏幕宽度减去两侧边距
                viewHolder.contentView.getLayoutParams().width = DeviceInfo.screenWidth - DisplayUtils.dpToPx(15.0f) * 2;
                viewHolder.contentView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), pageStyle.getFontColor()));
                viewHolder.titleView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), pageStyle.getFontColor()));




                // Runs after the ad/text branch, so it sets the final title visibility for every
                // page: only the page at position 0 shows the chapter title.
                if (textPage.getPosition() == 0) {
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.titleView.setVisibility(View.GONE);
                }

                // A bitmap resource of -1 means the style has no background image, so the image
                // view is hidden.
                if(pageStyle.getBitmapRes() != -1){
                    viewHolder.bgImage.setBackgroundResource(pageStyle.getBitmapRes());
                    viewHolder.bgImage.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.bgImage.setVisibility(View.GONE);
                }

                // Only the bg_read_hs bitmap is also set as the root and ad background; every
                // other style paints both with its solid background color.
                if(pageStyle.getBitmapRes()==R.drawable.bg_read_hs){
                    viewHolder.rootLayout.setBackgroundResource(pageStyle.getBitmapRes());
                    viewHolder.adLayout.setBackgroundResource(pageStyle.getBitmapRes());
                }else{
                    viewHolder.adLayout.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), pageStyle.getBgColor()));
                    viewHolder.rootLayout.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), pageStyle.getBgColor()));
                }

                viewHolder.contentView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), pageStyle.getFontColor()));
                // Adds textSize as extra spacing and multiplies the line height by 1.2, so larger
                // text also gets wider gaps between lines.
                viewHolder.contentView.setLineSpacing(textSize, 1.2f);
                viewHolder.contentView.setText(passThrough(content));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindCoverItem(BaseViewHolder3 holder,  NovelPage textPage) {
        // Cover pages need a NovelCoverHolder; any other holder is left untouched.
        if (holder instanceof NovelCoverHolder) {
            NovelCoverHolder viewHolder = (NovelCoverHolder) holder;

            // Backgrounds come from pageStyle, but the text colors further down come from the
            // style chosen next.
            if(pageStyle.getBitmapRes()==R.drawable.bg_read_hs){
                viewHolder.rootLayout.setBackgroundResource(pageStyle.getBitmapRes());
            }else{
                viewHolder.rootLayout.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), pageStyle.getBgColor()));
            }

            if(pageStyle.getBitmapRes() != -1){
                viewHolder.bgImage.setBackgroundResource(pageStyle.getBitmapRes());
                viewHolder.bgImage.setVisibility(View.VISIBLE);
            }else {
                viewHolder.bgImage.setVisibility(View.GONE);
            }

            // In night mode the fixed NIGHT style is used; otherwise the style saved in
            // ReadSettingsManager is used, which need not equal this adapter's pageStyle.
            PageStyle style;
            if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
                style = PageStyle.NIGHT;
            } else {
                style = ReadSettingsManager.getInstance().getPageStyle();
            }
            //设置封面和title
            NovelIntroBean introBean = NovelDataManager.getInstance().getIntroBean(novelBean.getStory_id());
            // Nothing on the cover is filled in until the intro for this story is cached; until
            // then the views keep what they showed before.
            if (introBean != null) {
                // Requests a sized cover image with the loading drawable as fallback; in night
                // mode an overlay image is shown over it.
                String coverUrl = ImageQualityUtil.getImageUrl(introBean.getCover(), "!cover-200-x");
                ImageQualityUtil.loadImageWithFallback(context, coverUrl, R.drawable.mkz_bg_loading_img_3_4, viewHolder.coverImage);
                if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT){
                    viewHolder.coverOverlay.setImageResource(R.drawable.bg_read_imgyy);
                    viewHolder.coverOverlay.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.coverOverlay.setVisibility(View.GONE);
                }

                // A finish value of "2" labels the book as completed; any other value labels it as
                // ongoing.
                String finish = introBean.getFinish().equals("2") ? "已完结" : "连载中";
                viewHolder.titleView.setText(introBean.getTitle());
                viewHolder.titleView.setTextColor(BaseApplication.getInstance().getResources().getColor(style.getFontColor()));

                AuthorInfoBean authorInfoBean = NovelDataManager.getInstance().getAuthorInfo(introBean.getAuthor_id());
                // Without cached author info, the author line keeps its previous text.
                if (authorInfoBean != null) {
                    viewHolder.authorView.setText("著 " + authorInfoBean.getTitle());
                }

                viewHolder.authorView.setTextColor(BaseApplication.getInstance().getResources().getColor(style.getFontColor()));
                viewHolder.infoTitleView.setTextColor(BaseApplication.getInstance().getResources().getColor(style.getFontColor()));

                //设置标签和字数
                String strTag = NovelLabelHelper.getFirstThemeName(introBean.getTheme_id()) + "·" + finish + "·" + FormatUtils.formatCount(introBean.getWords()) + "字";

                viewHolder.tagView.setText(strTag);
                viewHolder.tagView.setTextColor(BaseApplication.getInstance().getResources().getColor(style.getTinkFontColor()));


                String score = "";
                NovelStatisticsBean bean = NovelDataManager.getInstance().getStatistics(novelBean.getStory_id());

                // Full, half and empty star drawables for the rating bar, each resolved through
                // ThemeManager.getNightResource.
                Drawable small = BaseApplication.getInstance().getResources().getDrawable(ThemeManager.getNightResource(R.drawable.ic_detail_pf_1));
                Drawable large = BaseApplication.getInstance().getResources().getDrawable(ThemeManager.getNightResource(R.drawable.ic_detail_pf_2));
                Drawable empty = BaseApplication.getInstance().getResources().getDrawable(ThemeManager.getNightResource(R.drawable.ic_detail_pf_3));
                viewHolder.ratingBar.setStyle(small,large,empty);

                //设置评分
                if (bean != null) {

                    viewHolder.scoreView.setTextColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_novel_cover_score_color)));
                    float scoreValue;
                    scoreValue = bean.getScore();
                    // A score of 0 or less shows "0.0" and sets the bar to zero.
                    if (scoreValue <= 0) {
                        score = 0.0f + "";
                        viewHolder.scoreView.setText(score);
                        scoreValue = 0;

                    } else {
                        // Scores are held in tenths, so 87 is shown as 8.7.
                        DecimalFormat df = new DecimalFormat("0.0");
                        score = df.format(scoreValue / 10f);
                        viewHolder.scoreView.setText(score);
                    }
                    viewHolder.scoreView.setTypeface(TextHelper.loadFont(context));
                    viewHolder.scoreView.setTypeface(TextHelper.loadFont(context));
                    // The rating is half the rounded ten-point score: 87 / 10 = 8.7 rounds to 9,
                    // and 9 / 2 = 4.5.
                    viewHolder.ratingBar.setRating(Math.round(scoreValue / 10) / 2f);
                    viewHolder.ratingBar.setIsIndicator(true);
                    viewHolder.scoreView.setVisibility(View.VISIBLE);
                    viewHolder.ratingBar.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.scoreView.setVisibility(View.GONE);
                    viewHolder.ratingBar.setVisibility(View.GONE);
                }

                //设置简介
                boolean foldVisible = false;
                // Line breaks are stripped from the notice before its length is measured.
                String info = introBean.getNotice().replace("\r", "").replace("\n", "");
                String tag = "";
                // Each non-empty tag title becomes "#title " and the tags are joined in list
                // order.
                if (ListUtils.isNotEmpty(introBean.getTags())) {
                    for (int j = 0; j < introBean.getTags().size(); j++) {
                        if (introBean.getTags().get(j) != null && !TextUtils.isEmpty(introBean.getTags().get(j).getTitle()))
                            tag += "#" + introBean.getTags().get(j).getTitle() + " ";
                    }
                }
                String showInfo = info;
                // Tags appear only when the text is cut. If tags plus notice exceed 100
                // characters, the first 100 characters plus "..." are shown and the more view
                // appears; otherwise only the notice is shown. Example: 20 tag characters and 90
                // notice characters make 110, so 100 characters of tags and notice are shown,
                // followed by three dots.
                if (!TextUtils.isEmpty(info))
                    if ((tag + info).length() > 100) {
                        foldVisible = true;
                       showInfo = (tag + info).substring(0, 100) + "...";
                    }

                viewHolder.infoView.setText(showInfo);
                viewHolder.infoView.setTextColor(BaseApplication.getInstance().getResources().getColor(style.getFontColor()));
                viewHolder.moreView.setVisibility(foldVisible ? View.VISIBLE : View.GONE);
                viewHolder.moreView.setTextColor(BaseApplication.getInstance().getResources().getColor(style.getFontColor()));
                viewHolder.noticeView.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_bg_novel_cover_notice));
                // The cast requires the notice background resource to be a shape drawable; its
                // fill is then set to the style's tool background color.
                GradientDrawable drawable = (GradientDrawable) viewHolder.noticeView.getBackground();
                if (drawable != null) {
                    drawable.setColor(BaseApplication.getInstance().getResources().getColor(style.getToolBgColor()));
                }

                MyNovelInfo myNovelInfo = NovelDataManager.getInstance().getMyNovelInfo(novelBean.getStory_id());
                if (myNovelInfo != null) {
                    // An is_collection value of "1" means the book is already on the shelf, so the
                    // add button and holdView are hidden. Without stored info, their visibility is
                    // left as it was.
                    boolean isCollected = "1".equals(myNovelInfo.getIs_collection());
                    viewHolder.addToBookButton.setVisibility(isCollected ? View.GONE : View.VISIBLE);
                    viewHolder.addToBookButton.setTextColor(BaseApplication.getInstance().getResources().getColor(style.getCoverBtnTextColor()));
                    GradientDrawable buttonBackground = (GradientDrawable) viewHolder.addToBookButton.getBackground();
                    if (buttonBackground != null) {
                        buttonBackground.setColor(BaseApplication.getInstance().getResources().getColor(style.getCoverBtnColor()));
                    }
                    viewHolder.holdView.setVisibility(isCollected ? View.GONE : View.VISIBLE);
                }
                // The add button carries the book and the more view carries the full, uncut notice
                // as tags.
                viewHolder.addToBookButton.setTag(novelBean);
                viewHolder.moreView.setTag(info);
            }
        }
    }

    /**
     * Loads a feed ad into the holder's ad area. Calls less than 2000 ms after the previous
     * attempt return without loading; the retry made from onAdMessage is not held back by this.
     */
    protected void loadAd(ReadPageViewHolder viewHolder, NovelPage novelPage) {
        long curr = System.currentTimeMillis();
        // Example: a call at 10,000 ms sets the time; a bind at 11,500 ms returns here, while one
        // at 12,000 ms goes on. The time is set before an advert is picked, so a call that finds
        // no advert also blocks the next 2 s.
        if((curr-lastAdLoadTime) < 2*1000L) return;
        lastAdLoadTime = curr;

        //选择广告
        NovelReadFeedAdvert advertManager = (NovelReadFeedAdvert) StyleFactory.createStyle(5);
        ReadAdvert comicPicReadAdvert = advertManager.pickAdvert();
        if (comicPicReadAdvert == null) {
            return;
        }
        advertManager.setShowCount(0);
        viewHolder.adItemView.setTag(novelPage.getCurrentChapter());
        viewHolder.adLayout.setVisibility(View.VISIBLE);
        comicPicReadAdvert.getLink();
        // Width and height stay 0 for every advertiser except advertTypeTwo, which requests the
        // full screen size.
        int width = 0;
        int height = 0;
        AdLoadCallback adLoadCallback = new AdLoadCallback(viewHolder, comicPicReadAdvert,novelPage);

        // adLoadSource is a single adapter field replaced on every load, so each callback keeps the
        // source of its own load in loadSource.
        if(AdLoader3.advertTypeTwo.equals(comicPicReadAdvert.getAdvertiser())){
            //穿山甲
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE,AdEventReporter.AD_TYPE_102);
            adLoadSource.setSourceType(AdLoadSource.SourceType.COMIC);
            width = DeviceInfo.screenWidth;
            height = DeviceInfo.screenHeight;
        }else if(AdLoader3.advertTypeFour.equals(comicPicReadAdvert.getAdvertiser())){
            //百度
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU,AdEventReporter.AD_TYPE_102);
            adLoadSource.setSourceType(AdLoadSource.SourceType.COMIC);
        }else if(AdLoader3.advertTypeEmpty.equals(comicPicReadAdvert.getAdvertiser())){
            //广点通
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT,AdEventReporter.AD_TYPE_102);
            adLoadSource.setSourceType(AdLoadSource.SourceType.COMIC);
        }else if(AdLoader3.advertTypeTen.equals(comicPicReadAdvert.getAdvertiser())){
            //聚合接口
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.JUHE,AdEventReporter.AD_TYPE_102);
            adLoadSource.setSourceType(AdLoadSource.SourceType.COMIC);
        }else if(AdLoader3.advertTypeEleven.equals(comicPicReadAdvert.getAdvertiser())){
            //中传
            adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.ZCSDK,AdEventReporter.AD_TYPE_102);
            adLoadSource.setSourceType(AdLoadSource.SourceType.COMIC);
        }else{
            // An advertiser with no matching branch counts as a failure, so it goes through
            // onAdMessage's retry-then-hide logic.
            adLoadCallback.onAdMessage("没有合适的广告厂商");
            return;
        }

        // The report info carries type "2", the story id and the page's chapter id, and is set on
        // the source before it loads.
        AdRequestBean reportBean = new AdRequestBean();
        reportBean.setType("2");
        reportBean.setStoryId(novelBean.getStory_id());
        reportBean.setChapterId(novelPage.getCurrentChapter().getChapter_id());
        adLoadSource.setReportInfo(reportBean);
        // Set before loadAdvertView so that any callback from this load sees its own source rather
        // than the shared field.
        adLoadCallback.loadSource = adLoadSource;

        adLoadSource.loadAdvertView(comicPicReadAdvert, width, height, viewHolder.adLayout, adLoadCallback);
    }

    /**
     * A non-static inner class, so it reads and writes the adapter's adLoadCount, lastAdLoadTime
     * and novelBean. Each instance is bound to one holder, one advert and one page.
     */
    public class AdLoadCallback extends AdEventListener {

        ReadPageViewHolder viewHolder = null;
        String linkUrl;
        NovelPage page;
        ReadAdvert advert;
        AdLoadSource loadSource;

        AdLoadCallback(ReadPageViewHolder holder, ReadAdvert advert, NovelPage novelPage) {
            viewHolder = holder;
            this.linkUrl = advert.getLink();
            this.advert = advert;
            this.page = novelPage;

        }

        /**
         * Makes adImageView the only child of adContentLayout again: the view is detached from its
         * current parent, all other content is cleared, and the view is added back. Does nothing
         * when the image view has no parent.
         */
        private void removeAdFromParent() {
            if (viewHolder.adImageView.getParent() != null) {
                ViewParent parent = viewHolder.adImageView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(viewHolder.adImageView);
                    viewHolder.adContentLayout.removeAllViews();

                    //把图片视图重新加入广告内容布局
                    addAdView(viewHolder.adImageView);
                }
            }
        }

        /**
         * Leaves only the image view in the content area and hides it, making room for a view
         * built by the platform.
         */
        private void hideAd() {
            removeAdFromParent();
            viewHolder.adImageView.setVisibility(View.GONE);
        }

        /**
         * A view can have only one parent, so it is detached first; addView throws
         * IllegalStateException for a child that still has a parent.
         */
        private void addAdView(View adView) {
            //先从原父布局移除，再加入广告内容布局
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            viewHolder.adContentLayout.addView(adView);
        }

        @Override
        public void onAdEvent(LoadAdFactory.PLATFORM platform, AdEventBean adEventBean) {
            // A success resets the failure count, so the next failure retries again. Every success
            // ends by reporting a view through UmengTracker, whichever platform branch ran.
            adLoadCount = 0;
            viewHolder.adTitleView.setText(adEventBean.getTitle());//广告主题内容
            viewHolder.adTitleView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_dir_text_color)));
            // An empty description falls back to the title.
            viewHolder.adDescView.setText(TextUtils.isEmpty(adEventBean.getDescription()) ? adEventBean.getTitle() : adEventBean.getDescription());//广告副标题
            viewHolder.adDescView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_dir_text_self_silver_color)));
            viewHolder.adVideoView.setVisibility(View.GONE);
            // The source label shows only in debug builds; the BYTEDANCE branch below hides it in
            // every case.
            if (LogUtils.isDebug()) {
                viewHolder.adSourceView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.adSourceView.setVisibility(View.GONE);
            }

            // Glide fills the image view only when the event has an image URL; otherwise the image
            // view keeps its previous state.
            if (! TextUtils.isEmpty(adEventBean.getImage())) {
                Glide.with(BaseApplication.getInstance()).load(adEventBean.getImage()).into(viewHolder.adImageView);
                viewHolder.adImageView.setVisibility(View.VISIBLE);
            }
            // Returning false leaves the touch unconsumed, so the layout's own click handling
            // still runs; a click is recorded on each ACTION_DOWN.
            viewHolder.adLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            UmengTracker.getInstance().trackAdvClick(advert, viewHolder.adLayout, outerAdapter().novelBean.getStory_id(), NovelReadFragment.class);
                            break;
                        }
                        default:
                            break;
                    }
                    return false;
                }
            });

            // Removes the first child that a previous event added (tagged video, inmobi, ttmodel,
            // jhmodel or zcmodel, or one of the listed view types), then stops, because removal
            // shifts the later indices; only one such child is removed per event.
            for (int childIndex = 0; childIndex < viewHolder.adContentLayout.getChildCount(); childIndex++) {
                View childView = viewHolder.adContentLayout.getChildAt(childIndex);
                if ("video".equals(childView.getTag()) || "inmobi".equals(childView.getTag())|| "ttmodel".equals(childView.getTag())|| "jhmodel".equals(childView.getTag())|| "zcmodel".equals(childView.getTag())|| childView instanceof MkzAdImageView || childView instanceof XNativeView || childView instanceof NativeExpressADView) {
                    try {
                        viewHolder.adContentLayout.removeViewAt(childIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            //添加广告 以及判断从哪个广告厂商的回调
            if (platform == LoadAdFactory.PLATFORM.BAIDU) {
                viewHolder.adSourceView.setText("来源:百度");
                viewHolder.adFlagView.setVisibility(View.GONE);
                viewHolder.adActionButton.setVisibility(View.GONE);
                final NativeResponse nativeResponse = adEventBean.getNativeResponse();
                if (nativeResponse != null) {
                    //判断百度广告类型
                    if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                        viewHolder.adImageView.setVisibility(View.GONE);
                        viewHolder.adVideoView.setVisibility(View.VISIBLE);
                        viewHolder.adVideoView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                            @Override
                            public void onNativeViewClick(XNativeView xNativeView) {
                                LogUtils.debug("当前播放的视频组件是=" + xNativeView);
                            }
                        });
                        nativeResponse.recordImpression(viewHolder.adLayout);
                        viewHolder.adVideoView.setNativeItem(nativeResponse);

                        //广告视图可见时立即渲染
                        if(DisplayUtils.isViewVisible(viewHolder.adLayout,50)){
                            viewHolder.adVideoView.render();
                        }
                    }
                }
                if (loadSource instanceof BaiduAdLoadSource) {
                }
            } else if (platform == LoadAdFactory.PLATFORM.TENCENT) {
                viewHolder.adSourceView.setText("来源:广点通");
                viewHolder.adFlagView.setVisibility(View.GONE);
                viewHolder.adActionButton.setVisibility(View.GONE);
                if (loadSource instanceof TencentAdLoadSource) {
                    View ad = adEventBean.getmGDTAdView();
                    if (ad != null) {
                        // The platform's view is added at full width and 200 dp high.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(200.0f));
                        ad.setLayoutParams(layoutParams);
                        viewHolder.adContentLayout.addView(ad);
                    }
                }
            } else if (platform == LoadAdFactory.PLATFORM.BYTEDANCE) {
                viewHolder.adSourceView.setText("来源:穿山甲");
                viewHolder.adSourceView.setVisibility(View.GONE);
                viewHolder.adActionButton.setVisibility(View.VISIBLE);
                viewHolder.adFlagView.setVisibility(View.VISIBLE);
                // Interaction type 4 gets the download label; every other type gets the
                // view-details label.
                if (adEventBean.getInterActionType() == 4) {
                    viewHolder.adActionButton.setText("立即下载");
                } else {
                    viewHolder.adActionButton.setText("查看详情");
                }
                viewHolder.adActionButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),ThemeManager.getNightResource(R.color.read_dir_text_money_color)));
                //添加布局
                final TTNativeAd ttFeedAd = adEventBean.getTtFeedAd();
                if (ttFeedAd != null) {
                    View view = ttFeedAd.getAdView();
                    if (view != null) {
                        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // The "video" tag lets the cleanup loop above remove this view on the next
                        // event.
                        view.setTag("video");
                        viewHolder.adContentLayout.addView(view);
                    }
                }
                // Registers the whole ad layout as the click area and adCreativeView as the
                // creative area, together with the advert link.
                List<View> list = new ArrayList<>();
                list.add(viewHolder.adLayout);
                List<View> litleList = new ArrayList<>();
                litleList.add(viewHolder.adCreativeView);
                if (loadSource instanceof ByteDanceAdLoadSource) {
                    ByteDanceAdLoadSource byteDanceAdLoadSource = (ByteDanceAdLoadSource) loadSource;
                    byteDanceAdLoadSource.registerInteraction(viewHolder.adLayout, list, litleList, linkUrl, null);
                }

            } else if (platform == LoadAdFactory.PLATFORM.JUHE) {
                viewHolder.adSourceView.setText("来源:光粒星辉");

                View ad = adEventBean.getmJHAdView();
                // A ready-made view replaces the content area; otherwise the loader binds its
                // native ad into adContentLayout, using the image view and adCreativeView.
                if (ad != null) {
                    hideAd();
                    addAdView(ad);
                } else if (loadSource instanceof JuheAdLoader) {
                    List<View> list = new ArrayList<>();
                    list.add(viewHolder.adCreativeView);
                    ((JuheAdLoader) loadSource).bindNativeAd(viewHolder.adContentLayout,viewHolder.adImageView, list, linkUrl, null);
                }
            } else if (platform == LoadAdFactory.PLATFORM.ZCSDK) {
                viewHolder.adSourceView.setText("来源:中传");
                View ad = adEventBean.getmZCAdView();
                // Same choice as in the JUHE branch: a ready-made view replaces the content,
                // otherwise the loader renders into adContentLayout.
                if (ad != null) {
                    LogUtils.debug("width = " + ad.getWidth() + ",height = " + ad.getHeight());
                    LogUtils.debug("getMeasuredWidth = " + ad.getMeasuredWidth() + ",getMeasuredHeight = " + ad.getMeasuredHeight());
                    hideAd();
                    addAdView(ad);
                } else if (loadSource instanceof ZcSdkAdLoader) {
                    List<View> list = new ArrayList<>();
                    list.add(viewHolder.adCreativeView);
                    ((ZcSdkAdLoader) loadSource).renderNativeAd(viewHolder.adContentLayout,viewHolder.adImageView, list, linkUrl, null);
                }
            }
            //上报广告展示
            UmengTracker.getInstance().trackAdvView(advert, viewHolder.adLayout, novelBean.getStory_id(), NovelReadFragment.class);
        }

        @Override
        @MainThread
        public void onAdMessage(String msg) {
            // The first failure retries once with the same holder and page; the second hides the
            // ad area. Later failures also hide it until a success resets the count.
            adLoadCount++;
            // lastAdLoadTime is cleared so that loadAd's 2 s check does not stop the retry. The
            // count is shared across the adapter, so a failure right after another page's failure
            // hides the ad area instead of retrying.
            if (adLoadCount == 1) {
                lastAdLoadTime = 0L;
                loadAd(viewHolder, page);

            } else if (adLoadCount >= 2) {
                viewHolder.adLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Gives the anonymous touch listener in onAdEvent access to the enclosing adapter.
         */
        final NovelPageAdapter2 outerAdapter() {
            return NovelPageAdapter2.this;
        }
    }

    /**
     * Returns the text unchanged; its declared IOException is the one bindDefaultItem catches.
     */
    private String passThrough(String paramInputStream) throws IOException {
        return paramInputStream;
    }

}
