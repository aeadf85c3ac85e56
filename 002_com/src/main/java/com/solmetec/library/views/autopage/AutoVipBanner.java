/*
 * Shows a list of AutoBannerBean items as an auto-scrolling pager, or as one still image when the
 * list has exactly one item, and lets advert entries fill their pages from an ad loader instead of
 * an image. setData chooses the display and keeps the pager's adapter in the adapter field, which
 * getCurrentPostion, getCurrentData and setAdView read afterwards. instantiateItem sends
 * ReadAdvert items of type "2" through loadAdvert, which picks a loader by advertiser code, and
 * sends every other item to an image page with a click handler. Scroll events from the pager are
 * forwarded to the callback set with setScrollCallBack.
 */
package com.solmetec.library.views.autopage;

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

import com.umeng.app.pro.AdContainerCallback;
import com.solmetec.library.R;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

/**
 * 接受所有AutoBannerBean数据并且进行统一的展示
 * <p>
 */
public class AutoVipBanner extends RelativeLayout {

    private AutoScrollViewPager viewPager;
    private RecommendLoopIndicator indicator;
    private ImageView oneImage;
    private OnVipBannerClickListener clickListener;
    /**
     * Set by bindAdapter and null until setData first receives a list whose size is not one. Later
     * single-item calls leave the previous adapter here.
     */
    private VipBannerAdapter adapter;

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

    /**
     * RelativeLayout's four-argument constructor exists from API 21, which the annotation marks.
     * This form runs the same initView as the others.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoVipBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_vip_banner, this, true);
        viewPager = (AutoScrollViewPager) findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        indicator = (RecommendLoopIndicator) findViewById(R.id.circle_indicator);
        oneImage = (ImageView) findViewById(R.id.one_image);
        // Forwards the pager's scroll callback to scrollListener, which is read at each scroll.
        // setScrollCallBack can therefore be called at any time, and a null listener simply mutes
        // it.
        viewPager.setScrollCallBack(new AutoScrollViewPager.OnScrollCallBack() {
            @Override
            public void onScroll() {
                if (scrollListener != null) {
                    scrollListener.onScroll();
                }
            }
        });
    }

    private int downX;
    private int downY;
    /**
     * Set through setScrollCallBack; it may be null.
     */
    AutoScrollViewPager.OnScrollCallBack scrollListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Takes the gesture from the immediate parent and pauses auto-scroll until the
                // finger lifts or the gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                // Vertical-dominant moves, such as 40 px down against 10 px across, release the
                // gesture to the parent. Horizontal moves here only re-claim the immediate parent
                // and still pass through the common dispatch below.
                if (Math.abs((int) ev.getY() - downY) > Math.abs(moveX - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                viewPager.startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                viewPager.startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    //设置是否轮播
    public void setAutoScroll(boolean isScroll) {
        if (viewPager != null) {
            if (isScroll) {
                viewPager.stopAutoScroll();
            } else {
                viewPager.startAutoScroll();
            }
        }
    }
    /**
     * 点击事件
     *
     * @param clickListener
     */
    public void setBannerClickListener(OnVipBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 滚动接口回调
     *
     * @param callBack
     */
    public void setScrollCallBack(final AutoScrollViewPager.OnScrollCallBack callBack) {
        this.scrollListener = callBack;
    }

    /**
     * Returns the item under the current page. It returns null before any adapter exists, and also
     * for an empty list, because position 0 is not below size 0.
     */
    public AutoBannerBean getCurrentData() {
        if (adapter == null) {
            return null;
        }
        int currentPostion = getCurrentPostion();

        AutoBannerBean bannerBean = currentPostion < adapter.getItems().size() ? (AutoBannerBean) adapter.getItems().get(currentPostion) : null;
        return bannerBean;
    }

    /**
     * Wraps the pager's current item into the list range, negatives included. With 3 items, item 5
     * gives 2, and -1 gives (-1 + 3) % 3 = 2. Returns 0 when there is no adapter or its list is
     * empty, which is the same value as the first item.
     */
    public int getCurrentPostion() {
        if (adapter != null && ListUtils.isNotEmpty(adapter.getItems())) {
            int position = viewPager.getCurrentItem();
            int count = adapter.getItems().size();
            position = (position % count + count)% count;
            return position;
        }
        return 0;
    }

    /**
     * 设置广告样式
     *
     * @param view
     */
    public void setAdView(View view) {
        // Has no effect until setData has built a pager adapter.
        if (adapter != null) {
            adapter.refresh(view);
        }
    }

    public <T extends AutoBannerBean> void setData(List<T> data) {
        // Exactly one item shows the still image, with 0 passed as the fallback resource. Any
        // other size, including zero, builds a new adapter and starts auto-scroll with an interval
        // of 3000.
        if (data.size() == 1) {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(GONE);
            oneImage.setVisibility(View.VISIBLE);
            final AutoBannerBean bannerBean = data.get(0);
            ImageQualityUtil.loadImageWithFallback(AutoVipBanner.this.getContext(),
                    ImageQualityUtil.getImageUrl(bannerBean.getImageUrl(), "!banner-600-x"),
                    0, oneImage);
            // clickListener is read at tap time, and the index is always 0.
            oneImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(0, bannerBean);
                    }
                }
            });
        } else {
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            oneImage.setVisibility(View.GONE);
            bindAdapter(AutoVipBanner.this.getContext(), data);
            viewPager.setInterval(3000);
            viewPager.startAutoScroll();
        }
    }

    private <T extends AutoBannerBean> void bindAdapter(Context context, List<T> data) {
        // Kept so the position and refresh methods work on the adapter the pager is showing.
        adapter = new VipBannerAdapter<>(context, data);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    private class VipBannerAdapter<T extends AutoBannerBean> extends ListPagerAdapter<T> {
        /**
         * True only while refresh() runs, during which getItemPosition reads it.
         */
        public boolean refreshing = false;

        public VipBannerAdapter(Context context, List<T> items) {
            super(context, items);
        }

        /**
         * 刷新时让所有页面重新创建
         * @param view
         */
        public void refresh(View view) {
            refreshing = true;
            notifyDataSetChanged();
            refreshing = false;
        }

        @Override
        public int getItemPosition(Object object) {
            // While refresh() runs, every existing page is reported as POSITION_NONE. ViewPager's
            // synchronous data-set-changed pass then removes each page, and it is built again
            // through instantiateItem. At other times the base adapter decides.
            if (!refreshing) {
                return super.getItemPosition(object);
            }
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the position into range like getCurrentPostion, but uses getCount(). With a
            // count of 4, position 6 gives 2.
            int index = (getCount() + position % getCount()) % getCount();
            final AutoBannerBean bannerBean = items.get(index);
            if (bannerBean != null) {
                ReadAdvert adData = bannerBean instanceof ReadAdvert ? (ReadAdvert) bannerBean : null;
                // Only ReadAdvert items whose type is the string "2" get an ad page. Its content
                // comes from loadAdvert filling the root view, and no click handler is set here.
                if (adData != null && "2".equals(adData.getType())) {
                    View adLayout = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner3,
                            container, false);
                    RelativeLayout layout = (RelativeLayout) adLayout.findViewById(R.id.advert_item_root_view);
                    loadAdvert(adData, layout);
                    container.addView(adLayout);
                    return adLayout;
                } else {
                    // Every other item, ReadAdvert or not, becomes an image page. It uses the
                    // suffixed URL and the same drawable for loading and error.
                    View layout = LayoutInflater.from(context).inflate(R.layout.mkz_layout_advert_item_banner4,
                            container, false);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.image);
                    ImageLoader.loadImageWithListener(imageView,
                            ImageQualityUtil.getImageUrl(bannerBean.getImageUrl(), "!banner-600-x"),
                            R.drawable.mkz_bg_loading_img_16_9,
                            R.drawable.mkz_bg_loading_img_16_9, null, DisplayUtils.dpToPx(6));
                    // The tap reports the wrapped list index. Like the listener itself, it is used
                    // at tap time.
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onBannerClick(index, bannerBean);
                            }
                        }
                    });
                    container.addView(layout);
                    return layout;
                }

            }
            return null;
        }
    }

    /**
     * Routes advertiser codes "4", "3" and "2" each to its own loader. Any other code loads
     * nothing, and the page stays as inflated.
     */
    private void loadAdvert(ReadAdvert ad, ViewGroup container) {
        switch (ad.getAdvertiser()) {
            case "4":
                loadBaiduAd(ad, container);
                break;
            case "3":
                loadTencentAd(ad, container);
                break;
            case "2":
                loadBytedanceAd(ad, container);
                break;
        }
    }

    /**
     * Each loader takes the ad position id from getLink(), wraps the page container in an
     * AdContainerCallback, and asks LoadAdFactory for a banner from its platform, with fixed size
     * arguments per loader.
     */
    public void loadBaiduAd(ReadAdvert ad, ViewGroup container) {
        String adPositionId = ad.getLink();
        AdContainerCallback loadAdListener = new AdContainerCallback(container);
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.EMPTY_VALUE)
                .loadBanner(adPositionId, 0, 0, loadAdListener);
    }

    private void loadTencentAd(ReadAdvert ad, ViewGroup container) {
        String adPositionId = ad.getLink();
        AdContainerCallback loadAdListener = new AdContainerCallback(container);
        LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.EMPTY_VALUE)
                .loadBanner(adPositionId, 500, 500, loadAdListener);
    }

    private void loadBytedanceAd(ReadAdvert ad, ViewGroup container) {
        String adPositionId = ad.getLink();
        AdContainerCallback loadAdListener = new AdContainerCallback(container);
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.EMPTY_VALUE)
                .loadBanner(adPositionId, 257, 600, loadAdListener);
    }


    /**
     * Tap callback. index is the item's position in the list passed to setData.
     */
    public interface OnVipBannerClickListener {
        void onBannerClick(int index, AutoBannerBean bean);

    }

}
