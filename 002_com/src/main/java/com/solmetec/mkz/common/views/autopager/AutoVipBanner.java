/*
 * A banner that shows either one static image or an auto-scrolling looping pager with a circle
 * indicator, depending on how many items setData receives. In pager mode, a BannerPagerAdapter
 * builds each page from a ReadAdvert: one type inflates a container that the ad loaders fill, and
 * the others show an image that reports clicks through BannerClickListener. setAdView works only
 * after setData has created the adapter. dispatchTouchEvent pauses auto-scroll while a finger is
 * down and decides whether the parent may take over the gesture.
 */
package com.solmetec.mkz.common.views.autopager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmetec.library.ad.sdk.callback.AdViewCallback;
import com.solmetec.library.ad.sdk.manager.AdManager;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.ImageLoadUtils;
import com.solmetec.library.utils.ImageUtils;
import com.solmetec.library.views.autopage.AutoScrollViewPager;
import com.solmetec.library.views.autopage.LoopCircleIndicator;
import com.solmetec.library.views.autopage.LoopPagerAdapter;
import com.solmetec.mkz.R;

import java.util.List;

public class AutoVipBanner extends RelativeLayout {

    private LoopCircleIndicator indicator;
    private AutoScrollViewPager viewPager;
    /**
     * Stays null until setData takes the multi-item path, so setAdView does nothing before that.
     */
    private BannerPagerAdapter adapter;
    private ImageView oneImage;
    private BannerClickListener bannerClickListener;
    /**
     * Touch-down coordinates, kept so later ACTION_MOVE events can compare horizontal and vertical
     * travel from the same start point.
     */
    private int downX;
    private int downY;

    public AutoVipBanner(Context context) {
        this(context, null);
    }

    public AutoVipBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoVipBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoVipBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true makes this RelativeLayout the parent, so the
        // findViewById lookups below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_vip_banner, this, true);
        viewPager = (AutoScrollViewPager) findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        indicator = (LoopCircleIndicator) findViewById(R.id.circle_indicator);
        oneImage  = (ImageView) findViewById(R.id.one_image);
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * Exactly one item takes the single-image branch; any other size, including zero, goes to the
     * pager branch and starts auto-scrolling every 3000 ms.
     */
    public <T extends AutoBannerBean> void setData(List<T> banners) {
        if (banners.size() == 1) {
            viewPager.setVisibility(GONE);
            indicator.setVisibility(GONE);
            oneImage.setVisibility(VISIBLE);
            // The item is captured in a final local so the click listener reports this same bean
            // at position 0.
            final AutoBannerBean bannerBean = banners.get(0);
            ImageUtils.loadImage(getContext(), ImageUtils.getStyledUrl(bannerBean.getImageUrl(), "!banner-600-x"), 0, oneImage);
            oneImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClick(0, bannerBean);
                    }
                }
            });
        } else {
            viewPager.setVisibility(VISIBLE);
            indicator.setVisibility(VISIBLE);
            oneImage.setVisibility(GONE);
            setupPager(getContext(), banners);
            viewPager.setInterval(3000L); // 轮播时间
            viewPager.startAutoScroll();
        }
    }



    /**
     * Passes the flag through to the pager's stop or start call; it has no effect if viewPager is
     * null.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (viewPager != null) {
            if (autoPlay) {
                viewPager.stopAutoScroll();
            } else {
                viewPager.startAutoScroll();
            }
        }
    }

    public void setAdView(View adView) {
        if (adapter != null) {
            adapter.setAdViewAndRefresh(adView);
        }
    }

    /**
     * Each call builds a new adapter and rebinds the indicator, so a later setData replaces the
     * old pages.
     */
    private <T extends AutoBannerBean> void setupPager(Context context, List<T> banners) {
        adapter = new BannerPagerAdapter<>(context, banners);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    private class BannerPagerAdapter<T extends AutoBannerBean> extends LoopPagerAdapter<T> {

        public BannerPagerAdapter(Context context, List<T> banners) {
            super(context, banners);
        }

        /**
         * True only inside setAdViewAndRefresh, so getItemPosition reports POSITION_NONE only for
         * that one notifyDataSetChanged pass.
         */
        public boolean forceRefresh = false;

        @Override
        public int getItemPosition(Object object) {
            // 非强制刷新时，返回默认的父类方法
            if (!forceRefresh) {
                return super.getItemPosition(object);
            } else {
                // 当调用notify方法时，getItemPosition() 返回 POSITION_NONE
                return POSITION_NONE;
            }
        }

        View adView;

        /**
         * 设置广告，并强制刷新界面
         *
         * @param adView 广告View
         */
        public void setAdViewAndRefresh(View adView) {
            // The flag is set before the notify and cleared after it. The ViewPager then treats
            // every existing page as gone and rebuilds it through instantiateItem, while later
            // ordinary notifies keep the parent adapter's positions.
            this.forceRefresh = true;
            this.adView = adView;
            super.notifyDataSetChanged();
            this.forceRefresh = false;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            
            // Maps any pager position, including a negative one, into the list range. With 3
            // items, position 7 gives 7%3=1, then (3+1)%3=1; position -1 gives -1%3=-1, then
            // (3-1)%3=2.
            final int currPosition = (getCount() + position % getCount()) % getCount();
            final T bannerBean = list.get(currPosition);

            View view = null;
            if (bannerBean instanceof ReadAdvert) {
                ReadAdvert bean = (ReadAdvert) bannerBean;
                // A type of "2" gets an empty ad container that loadAdvert fills through an
                // AdViewCallback; any other ReadAdvert type gets a clickable image.
                if ("2".equals(bean.getType())) {
                    view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner3, container, false);
                    RelativeLayout adRootView = (RelativeLayout) view.findViewById(R.id.advert_item_root_view);
                    loadAdvert(bean, adRootView);
                    container.addView(view);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner4, container, false);
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    ImageLoadUtils.loadImage(image, ImageUtils.getStyledUrl(bannerBean.getImageUrl(), "!banner-600-x"),
                            R.drawable.mkz_bg_loading_img_16_9, R.drawable.mkz_bg_loading_img_16_9, null, 8);
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bannerClickListener != null) {
                                // Reports the wrapped list index, not the raw pager position, so
                                // listeners see values from 0 to count-1.
                                bannerClickListener.onBannerClick(currPosition, bannerBean);
                            }
                        }
                    });
                    container.addView(view);
                }
            }
            return view;
        }
    }

    private void loadAdvert(ReadAdvert bean, ViewGroup adRootView) {
        // Picks the loader by advertiser code. A code not listed among the cases loads nothing,
        // and the inflated container stays empty.
        switch(bean.getAdvertiser()) {
            case "4" :
                loadBaiduAd(bean, adRootView);
                break;
            case "3" :
                loadTencentAd(bean, adRootView);
                break;
            case "2" :
                loadByteDanceAd(bean, adRootView);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is told not to intercept at touch-down so the pager gets the move
                // events first; ACTION_MOVE may hand control back later.
                getParent().requestDisallowInterceptTouchEvent(true);
                // 记录按下的坐标
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                viewPager.startAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取移动的坐标
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Compares the distance moved since the touch-down. For example, dx=5 and dy=20
                // counts as a vertical swipe, so the parent may intercept and scroll; dx=20 and
                // dy=5 keeps the gesture for the pager.
                if (Math.abs(y - downY) > Math.abs(x - downX)) {
                    // Y轴滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // X轴滑动
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // The event is still passed on normally, so the pager and child click listeners receive it
        // whatever was decided above.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 加载广告
     */
    // 广点通SDK
    private void loadTencentAd(final ReadAdvert adPlatform, final ViewGroup adRootView) {
        AdManager.get(AdManager.AdPlatform.TENCENT).loadAd(adPlatform.getLink(), 500, 500,
                new AdViewCallback(adRootView));
    }

    // 百度广告SDK
    public void loadBaiduAd(final ReadAdvert adPlatform, final ViewGroup adRootView) {
        AdManager.get(AdManager.AdPlatform.BAIDU).loadAd(adPlatform.getLink(), 0, 0,
                new AdViewCallback(adRootView));
    }

    // 字节跳动广告SDK
    private void loadByteDanceAd(final ReadAdvert adPlatform, final ViewGroup adRootView) {
        AdManager.get(AdManager.AdPlatform.BYTEDANCE).loadAd(adPlatform.getLink(), 257, 600,
                new AdViewCallback(adRootView));
    }


    /**
     * Called with the wrapped item index, or 0 in single-image mode, together with the bean shown
     * at that position.
     */
    public interface BannerClickListener {
        void onBannerClick(int position, AutoBannerBean banner);
    }
}
