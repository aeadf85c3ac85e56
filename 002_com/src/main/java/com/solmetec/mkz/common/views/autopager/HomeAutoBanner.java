/*
 * Shows a home-page banner in one of two modes, chosen by how many items it is given. Exactly one
 * item goes into a fixed frame, either as a loaded image or as an ad view. Any other count goes
 * into an auto-scrolling pager with a page indicator. Items of ReadAdvert type "2" go through
 * dispatchAdvert, which picks an ad loader by advertiser code and hands it a container to fill.
 * Other items load an image and report taps to the BannerClickListener. While a finger is down,
 * auto-scroll pauses and the parent may take over vertical drags.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.AdContainerCallback;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.CooperationAdvert;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.views.autopage.AutoScrollViewPager;
import com.solmetec.library.views.autopage.ListPagerAdapter;
import com.solmetec.library.views.autopage.RecommendLoopIndicator;

import java.util.List;

/**
 * Desc:首页焦点图view,兼容广告显示
 */
public class HomeAutoBanner extends RelativeLayout {

    /**
     * Pager for the multi-item mode; setData hides it when exactly one item is given.
     */
    private AutoScrollViewPager viewPager;
    private RecommendLoopIndicator indicator;
    /**
     * Image shown inside singleImageParent for a single item that is not an ad of type "2".
     */
    private ImageView singleImage;
    private FrameLayout singleImageParent;
    /**
     * Ad view currently attached to singleImageParent in single-item mode. It is kept so the next
     * setData call can remove it before adding a new one.
     */
    private View singleAdvertItem;
    /**
     * Read when a tap happens, so it may be set before or after setData; while it is null, taps
     * are ignored.
     */
    private BannerClickListener clickListener;

    public HomeAutoBanner(Context context) {
        this(context, null);
    }

    public HomeAutoBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both this constructor and the four-argument one end in initView, so the layout is inflated
     * exactly once per instance.
     */
    public HomeAutoBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeAutoBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the banner layout into this view with attachToRoot true, then looks up the pager,
     * the indicator and the single-image views by id.
     */
    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.mkz_layout_vp_banner, this, true);
        viewPager = (AutoScrollViewPager) findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        indicator = (RecommendLoopIndicator) findViewById(R.id.circle_indicator);
        singleImage = (ImageView) findViewById(R.id.one_image);
        singleImageParent = (FrameLayout) findViewById(R.id.one_image_parent);
        // pageChangeListener is read when the callback fires, so a listener set later still
        // receives later changes.
        indicator.setOnIndicatorChangeListener(new RecommendLoopIndicator.OnIndicatorChangeListener() {
            @Override
            public void onIndicatorChanged(int position) {
                pageChangeListener.onPageChanged(position);
            }
        });
    }

    private PageChangeListener pageChangeListener;

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Only toggles pager auto-scroll; a touch ending in ACTION_UP or ACTION_CANCEL also restarts
     * it, whatever was passed here last.
     */
    public void setPaused(boolean paused) {
        if (viewPager != null) {
            if (paused) {
                viewPager.stopAutoScroll();
            } else {
                viewPager.startAutoScroll();
            }
        }
    }

    /**
     * 设置banner 导数据
     */
    public <T extends AutoBannerBean> void setData(final List<T> banners) {
        // Exactly one item takes the single-frame path; every other size, zero included, takes the
        // pager path below.
        if (banners.size() == 1) {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            singleImageParent.setVisibility(View.VISIBLE);
            final AutoBannerBean data = banners.get(0);
            // Only a CooperationAdvert can become an ad view here. It is handled through its
            // ReadAdvert type, where type "2" means an ad view instead of an image.
            if (data instanceof CooperationAdvert){
                ReadAdvert advert = (CooperationAdvert) data;
                if ("2".equals(advert.getType())) {
                    View advertItem = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_advert_item_banner3, singleImageParent, false);
                    RelativeLayout itemView = (RelativeLayout) advertItem.findViewById(R.id.advert_item_root_view);
                    dispatchAdvert(advert, itemView);
                    // Removes the ad view left by a previous call, so repeated setData calls keep
                    // a single ad view in the frame.
                    if (singleAdvertItem != null) {
                        singleImageParent.removeView(singleAdvertItem);
                    }
                    singleAdvertItem = advertItem;
                    singleImageParent.addView(advertItem);
                }else {
                    singleImage.setVisibility(View.VISIBLE);
                    // Applies the "!banner-800-x" style to the URL through ImageQualityUtil and
                    // passes the 3:2 placeholder drawable in both drawable slots, as the pager
                    // pages do.
                    ImageLoader.loadImageWithListener(singleImage, ImageQualityUtil.getImageUrl(data.getImageUrl(), "!banner-800-x"), R.drawable.mkz_bg_imgload_3_2, R.drawable.mkz_bg_imgload_3_2, null, 5);
                    singleImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                // Position 0 is reported because the frame only ever holds the
                                // first and only item.
                                clickListener.onBannerClick(0, data);
                            }
                        }
                    });
                }
            } else {
                singleImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithListener(singleImage, ImageQualityUtil.getImageUrl(data.getImageUrl(), "!banner-800-x"), R.drawable.mkz_bg_imgload_3_2, R.drawable.mkz_bg_imgload_3_2, null, 5);
                singleImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBannerClick(0, data);
                        }
                    }
                });
            }
        } else {
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            singleImageParent.setVisibility(View.GONE);
            // A new adapter is bound on every call, so the pager and indicator reflect the latest
            // list.
            bindPages(getContext(), banners);
            // While auto-scroll runs, pages advance every 3000 ms, that is every 3 seconds.
            viewPager.setInterval(3000L);
            viewPager.startAutoScroll();
        }
    }


    public void setBannerClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private int downX;
    private int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //请求父View不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                // The down point is kept for the direction test on ACTION_MOVE, and auto-scroll
                // stops so the page does not move under the finger.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Example: down at (100,100) and move to (110,140) gives dy 40 > dx 10, so the
                // parent may intercept a vertical scroll. A move to (150,110) gives dx 50, so the
                // banner keeps the drag.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resumes auto-scroll after every finished or cancelled touch, including one that
                // only tapped a page.
                viewPager.startAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Each call creates a fresh adapter, then rebinds the indicator so it reads the new adapter's
     * item count.
     */
    private <T extends AutoBannerBean> void bindPages(Context context, List<T> banners) {
        viewPager.setAdapter(new AdvertPagerAdapter<T>(context, banners));
        indicator.setViewPager(viewPager);
    }

    private class AdvertPagerAdapter<T extends AutoBannerBean> extends ListPagerAdapter<T> {

        public AdvertPagerAdapter(Context context, List<T> items) {
            super(context, items);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps any position into 0..count-1, negative positions included. With 3 items,
            // position 7 gives 1 and position -1 gives (-1 + 3) % 3 = 2.
            final int index = (position % getCount() + getCount()) % getCount();
            final T item = items.get(index);
            // A null item adds nothing to the container and returns null as the page object.
            if (item != null) {
                final ReadAdvert advert = item instanceof ReadAdvert ? (ReadAdvert) item : null;
                // A ReadAdvert of type "2" shows an SDK ad page. Other items show the image page.
                if (advert != null && "2".equals(advert.getType())) {
                    View advertItem = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner3, container, false);
                    RelativeLayout itemView = (RelativeLayout) advertItem.findViewById(R.id.advert_item_root_view);
                    dispatchAdvert(advert, itemView);
                    container.addView(advertItem);
                    return advertItem;
                } else {
                    View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_vp_banner_ad, container, false);
                    ImageView image = (ImageView) view.findViewById(com.umeng.umcrash.R.id.image);
                    ImageView imageMask = (ImageView) view.findViewById(R.id.image_mask);

                    // The image is sized to the full screen width with a 3:2 aspect. For example,
                    // 1080 px wide gives 720 px high, placed 30 dp below the top.
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 2 / 3);
                    layoutParams.setMargins(0, DisplayUtils.dpToPx(30.0f), 0, 0);
                    image.setLayoutParams(layoutParams);
                    // Only Advert items carry a shade image, which goes into the mask view; other
                    // items leave the mask as the layout defines it.
                    if (item instanceof Advert) {
                        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(((Advert) item).getImage_shade(), "!banner-800-x"), R.drawable.mkz_bg_mask_image,  imageMask);
                    }
                    ImageLoader.loadImageWithListener(image, ImageQualityUtil.getImageUrl(item.getImageUrl(), "!banner-800-x"), R.drawable.mkz_bg_imgload_3_2, R.drawable.mkz_bg_imgload_3_2, null, 5);
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                // Reports the wrapped index into the list, not the raw pager
                                // position.
                                clickListener.onBannerClick(index, item);
                            }
                        }
                    });
                    container.addView(view);
                    return view;
                }
            }
            return null;
        }

    }

    /**
     * Picks the ad platform from the advertiser code "2", "3" or "4"; any other code loads nothing
     * and leaves the container empty.
     */
    private void dispatchAdvert(ReadAdvert advert, ViewGroup container) {
        switch (advert.getAdvertiser()) {
            case "2":
                loadByteDanceAd(advert, container);
                break;
            case "3":
                loadTencentAd(advert, container);
                break;
            case "4":
                loadBaiduAd(advert, container);
                break;
            default:
        }
    }

    private void loadTencentAd(ReadAdvert item, ViewGroup container) {
        // Passes the advert's link value, the fixed size pair 500 and 500, and a callback wrapping
        // the container to the platform's banner loader.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.EMPTY_VALUE).loadBanner(item.getLink(), 500, 500, new AdContainerCallback(container));
    }

    public void loadBaiduAd(ReadAdvert item, ViewGroup container) {
        // Same flow as the other loaders, but with both size arguments set to 0.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.EMPTY_VALUE).loadBanner(item.getLink(), 0, 0, new AdContainerCallback(container));
    }

    private void loadByteDanceAd(ReadAdvert item, ViewGroup container) {
        // Same flow, with 257 and 600 as the size arguments.
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.EMPTY_VALUE).loadBanner(item.getLink(),
                257, 600, new AdContainerCallback(container));
    }

    /**
     * Receives the tapped item and its index in the list given to setData; in single-item mode the
     * index is 0.
     */
    public interface BannerClickListener {
        void onBannerClick(int position, AutoBannerBean banner);
    }

    /**
     * Receives positions forwarded from the indicator's change callback.
     */
    public interface PageChangeListener{
        void onPageChanged(int position);
    }
}
