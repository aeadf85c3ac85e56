/*
 * Shows a list of Advert items as either one static 3:2 image or an auto-scrolling pager with a
 * loop indicator, reporting taps through its own OnBannerClickListener. setData uses the single
 * image for exactly one item, whatever its type, and a fresh BannerAdapter for any other count.
 * Pager pages of type "2" load a platform ad through loadAdvert; other pages show a center-cropped
 * image sized to the screen width. Auto scroll pauses while the banner is touched, setAutoPlay can
 * also pause it, and indicator changes are forwarded to an optional OnPageChangeListener.
 */
package com.solmetec.mkz.common.views.autopager;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.AdContainerCallback;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.views.autopage.AutoScrollViewPager;
import com.solmetec.library.views.autopage.ListPagerAdapter;
import com.solmetec.library.views.autopage.RecommendLoopIndicator;

import java.util.List;

/**
 * banner图的的自动轮播图
 */
public class BoonCenterAutoBanner extends RelativeLayout {

    /**
     * Checked at tap time, so it may be set after setData; null ignores taps.
     */
    private OnBannerClickListener clickListener;

    private AutoScrollViewPager viewPager;
    private RecommendLoopIndicator indicator;
    private ImageView oneImage;
    private FrameLayout oneImageParent;

    /**
     * Position of the current ACTION_DOWN, compared with each move to choose between the pager and
     * the parent.
     */
    private int downX;
    private int downY;
    /**
     * Read when the indicator reports a change; if null the change is dropped.
     */
    private OnPageChangeListener pageChangeListener;

    public BoonCenterAutoBanner(Context context) {
        this(context, null);
    }

    public BoonCenterAutoBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoonCenterAutoBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Marked for API 21, where RelativeLayout has this four-argument constructor; it runs
     * initViews like the three-argument one.
     */
    @TargetApi(21)
    public BoonCenterAutoBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Every constructor reaches this, so viewPager, indicator and the single-image views are set
     * before any public method runs.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_boon_center_auto_banner, this, true);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        indicator = (RecommendLoopIndicator) view.findViewById(R.id.circle_indicator);
        oneImage = (ImageView) view.findViewById(R.id.one_image);
        oneImageParent = (FrameLayout) view.findViewById(R.id.one_image_parent);
        // Page changes reach callers through the indicator's callback, carrying the position it
        // reports.
        indicator.setOnIndicatorChangeListener(new RecommendLoopIndicator.OnIndicatorChangeListener() {
            @Override
            public void onIndicatorChanged(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Events always go on to super; the switch only pauses or resumes auto scroll and allows or
     * blocks parent interception.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Blocking the parent from the first contact keeps a horizontal swipe with the
                // pager.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Compares total travel since down: from (200, 40) to (170, 45) gives |5| vertical
                // against |30| horizontal, so the parent stays blocked and the pager keeps the
                // swipe.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Runs on every lift or cancel, so it also resumes scrolling that
                // setAutoPlay(true) paused.
                viewPager.startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    public void setPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }


    /**
     * Advert is a ReadAdvert subtype, since pager pages pass it to loadAdvert, yet the one-item
     * branch never checks its type: a single item always shows as an image. Any other size, empty
     * included, goes to the pager.
     */
    public void setData(List<Advert> list) {
        if (list.size() == 1) {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            oneImageParent.setVisibility(View.VISIBLE);
            final Advert advert = list.get(0);
            oneImage.setVisibility(View.VISIBLE);
            // Loads the "!banner-800-x" variant of getImage() with the 3:2 placeholder in both
            // drawable slots; the tap reports position 0.
            ImageLoader.loadImageWithListener(oneImage, ImageQualityUtil.getImageUrl(advert.getImage(), "!banner-800-x"),
                    R.drawable.mkz_bg_imgload_3_2, R.drawable.mkz_bg_imgload_3_2, null,5);
            oneImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(0, advert);
                    }
                }
            });
        } else {
            // Hides the single slot so content from an earlier one-item call does not show beside
            // the pager.
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            oneImageParent.setVisibility(View.GONE);
            // A new adapter per call replaces the earlier pages.
            setBannerItems(getContext(), list);
            viewPager.setInterval(3000);
            viewPager.startAutoScroll();
        }
    }


    /**
     * Only pager pages of type "2" reach this; advertiser "3" goes to loadTencentAd, "2" to
     * loadByteDanceAd and "4" to loadBaiduAd, other codes load nothing, and null throws
     * NullPointerException from the String switch.
     */
    private void loadAdvert(final ReadAdvert advert, ViewGroup group) {
        final String advertiser = advert.getAdvertiser();
        switch (advertiser) {
            case "3":
                loadTencentAd(advert, group);
                break;
            case "2":
                loadByteDanceAd(advert, group);
                break;
            case "4":
                loadBaiduAd(advert, group);
                break;
        }
    }


    /**
     * 加载广点通广告
     */
    private void loadTencentAd(final ReadAdvert advert, ViewGroup group) {
        // Builds the Tencent loader and requests a banner for the advert's link, giving it an
        // AdContainerCallback around the target group.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.EMPTY_VALUE)
                .loadBanner(advert.getLink(), 500, 500, new AdContainerCallback(group));
    }

    /**
     * 加载头条广告
     */
    private void loadByteDanceAd(final ReadAdvert advert, ViewGroup group) {
        // Same flow on the ByteDance platform with its own size arguments.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.EMPTY_VALUE)
                .loadBanner(advert.getLink(), 257, 600, new AdContainerCallback(group));
    }

    /**
     * 加载百度广告
     */
    public void loadBaiduAd(final ReadAdvert advert, ViewGroup group) {
        // Same flow on the Baidu platform; public, unlike the other two loaders.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.EMPTY_VALUE)
                .loadBanner(advert.getLink(), 0, 0, new AdContainerCallback(group));
    }

    // true 暂停轮播，false 恢复轮播
    public void setAutoPlay(boolean auto) {
        // A pause set here lasts only until the next touch ends or setData rebuilds the pager for
        // more than one item, since both call startAutoScroll.
        if(viewPager != null){
            if(auto){
                viewPager.stopAutoScroll();
            }else{
                viewPager.startAutoScroll();
            }
        }
    }


    /**
     * The indicator is bound after the adapter, so it follows the pager's new pages.
     */
    private void setBannerItems(Context context, List<Advert> list) {
        viewPager.setAdapter(new BannerAdapter(context, list));
        indicator.setViewPager(viewPager);
    }

    /**
     * banner图适配器
     */
    private class BannerAdapter extends ListPagerAdapter<Advert> {

        public BannerAdapter(Context context, List<Advert> itemList) {
            super(context, itemList);
        }

        /**
         * Folds p into an item index and reads that Advert; every item gets a page, which is added
         * to the container and returned as its key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int p) {
            // Negative p works too: with five items p = -1 gives ((-1 % 5) + 5) % 5 = 4. A
            // getCount() of zero makes the modulo throw ArithmeticException.
            final int position = ((p % getCount()) + getCount()) % getCount();
            final Advert advert = items.get(position);
            // Type "2" pages host a platform ad; all others show the advert image.
            if ("2".equals(advert.getType())) {
                View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner3, container, false);
                RelativeLayout rl = view.findViewById(R.id.advert_item_root_view);
                loadAdvert(advert, rl);
                container.addView(view);
                return view;
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner4, container, false);
                ImageView iv = view.findViewById(com.umeng.umcrash.R.id.image);
                // CENTER_CROP fills the 3:2 screen-wide box set below by cropping the image rather
                // than leaving empty bands.
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A box as wide as the screen and two thirds as tall. Integer division
                // truncates: 1080 gives 1080 x 720, and 1000 gives 1000 x 666.
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                iv.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 2 / 3));
                // Unlike the single-item image, pager images load through loadImageWithFallback
                // with a single drawable.
                ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(advert.getImage(), "!banner-800-x"),
                        R.drawable.mkz_bg_imgload_3_2, iv);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // Reports the folded position, which is the advert's index in the list
                            // passed to setData.
                            clickListener.onBannerClick(position, advert);
                        }
                    }
                });
                container.addView(view);
                return view;
            }
        }
    }

    /**
     * position is 0 from the single slot and the folded list index from the pager.
     */
    public interface OnBannerClickListener {
        /**
         * banner被点击的回调
         *
         * @param position 被点击的position
         */
        void onBannerClick(int position, Advert data);
    }


    /**
     * Fed from RecommendLoopIndicator's change callback rather than straight from the pager.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

}
