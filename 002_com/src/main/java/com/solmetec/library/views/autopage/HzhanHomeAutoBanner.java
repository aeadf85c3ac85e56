/*
 * Shows a list of AutoBannerBean images either as one static picture or as an auto-scrolling pager
 * with an indicator, and reports taps and page changes through two listener interfaces. initView
 * inflates the layout and routes the indicator's change callback to the page listener. setData
 * then chooses the mode from the list size. For the pager, it builds a BannerPagerAdapter, binds
 * it to the indicator and starts scrolling. dispatchTouchEvent pauses auto-scroll while a finger
 * is down and decides whether the parent may take over the gesture.
 */
package com.solmetec.library.views.autopage;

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

import com.solmetec.library.R;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

/**
 * 轮播控件
 */
public class HzhanHomeAutoBanner extends RelativeLayout {

    //ViewPager
    private AutoScrollViewPager viewPager;
    //指示器
    private RecommendLoopIndicator indicator;
    //活动图片
    private ImageView oneImage;
    /**
     * Container shown instead of the pager and indicator when setData gets exactly one bean;
     * setData keeps its visibility opposite to the pager's.
     */
    private FrameLayout oneImageParent;
    //banner点击回调
    private BannerClickListener bannerClickListener;

    //页卡切换监听
    private PageSelectedListener pageChangeListener;

    /**
     * Both this and the three-argument constructor call initView; the one- and two-argument forms
     * chain to the three-argument one with defStyleAttr 0, so every path inflates the layout
     * exactly once.
     */
    @TargetApi(21)
    public HzhanHomeAutoBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public HzhanHomeAutoBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public HzhanHomeAutoBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HzhanHomeAutoBanner(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_hzhan_home_auto_banner, this, true);
        viewPager = (AutoScrollViewPager) findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        indicator = findViewById(R.id.circle_indicator);
        oneImage = (ImageView) findViewById(R.id.one_image);
        oneImageParent = findViewById(R.id.one_image_parent);
        //指示器切换回调
        indicator.setOnIndicatorChangeListener(new RecommendLoopIndicator.OnIndicatorChangeListener() {
            @Override
            public void onIndicatorChanged(int index) {
                // The page listener may be set after initView, so it is read at callback time and
                // skipped while null.
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(index);
                }
            }
        });
    }

    /**
     * Coordinates of the last ACTION_DOWN, used by ACTION_MOVE to measure how far the finger has
     * travelled on each axis.
     */
    private int downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at once so an enclosing scroller cannot take the first moves
                // before their direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                //停止自动轮播
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int dy = Math.abs(moveY - downY);
                int dx = Math.abs(moveX - downX);

                // A mostly vertical drag, e.g. dx 4 and dy 20, lets the parent intercept and
                // scroll; a drag with dx >= dy keeps the swipe in the pager.
                if (dy > dx) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                //恢复自动轮播
                if (viewPager.getVisibility() == VISIBLE) {
                    // Restarts only in pager mode; in single-image mode the pager is GONE and
                    // stays still.
                    viewPager.startAutoScroll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //恢复自动轮播
                if (viewPager.getVisibility() == VISIBLE) {
                    viewPager.startAutoScroll();
                }
                break;
            default:
                break;
        }

        // The event always continues to the normal dispatch, so children still receive it after
        // the bookkeeping above.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * page滑动回调
     */
    public interface PageSelectedListener {
        void onPageSelected(int index);
    }

    /**
     * banner点击事件回调
     */
    public interface BannerClickListener {
        void onBannerClick(int position, AutoBannerBean autoBannerBean);
    }

    public void setBannerClickListener(BannerClickListener bannerItemClickListener) {
        this.bannerClickListener = bannerItemClickListener;
    }

    public <T extends AutoBannerBean> void setData(List<T> beans) {
        // Exactly one bean switches to the static image; any other size, including zero, takes the
        // pager branch. A null list throws here.
        if (beans.size() == 1) {
            // Auto-scroll is stopped before the pager is hidden so an earlier multi-item setData
            // does not keep paging behind the static image.
            viewPager.stopAutoScroll();
            viewPager.setVisibility(GONE);
            indicator.setVisibility(GONE);
            oneImageParent.setVisibility(VISIBLE);
            final AutoBannerBean bean = beans.get(0);
            ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(bean.getImageUrl(), "!banner-600-x"), R.drawable.mkz_bg_loading_img_16_9, oneImage);
            oneImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        // The single image always reports position 0.
                        bannerClickListener.onBannerClick(0, bean);
                    }
                }
            });
        } else {
            viewPager.setVisibility(VISIBLE);
            indicator.setVisibility(VISIBLE);
            oneImageParent.setVisibility(GONE);
            // A new adapter is built on every call rather than the old one being updated.
            initAdapter(getContext(), beans);
            viewPager.setInterval(3000);
            viewPager.startAutoScroll();
        }
    }


    private class BannerPagerAdapter<T extends AutoBannerBean> extends ListPagerAdapter<T> {

        public BannerPagerAdapter(Context context, List<T> items) {
            super(context, items);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Normalises any page position into 0..getCount()-1, including negative ones: with a
            // count of 3, position -1 gives (3 + -1) % 3 = 2 and position 7 gives (3 + 1) % 3 = 1.
            int wrapPosition = (getCount() + position % getCount()) % getCount();
            final AutoBannerBean bean = items.get(wrapPosition);
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_item_hzhan_banner1, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(bean.getImageUrl(), "!banner-600-x"), R.drawable.mkz_bg_loading_img_2_1, imageView);
            // Click listeners receive the wrapped index, not the raw pager position.
            final int realPosition = wrapPosition;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClick(realPosition, bean);
                    }
                }
            });
            // The item view is added to the container and returned as the page key, as
            // PagerAdapter expects from instantiateItem.
            container.addView(view);
            return view;
        }
    }

    public void setPageChangeListener(PageSelectedListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    //传入true时停止自动轮播，false时开始自动轮播
    public void setAutoScrollEnabled(boolean isEnabled) {
        if (viewPager != null) {
            if (isEnabled) {
                viewPager.stopAutoScroll();
            } else if (viewPager.getVisibility() == VISIBLE) {
                // Restarting is limited to a visible pager, matching the touch handling above.
                viewPager.startAutoScroll();
            }
        }
    }


    /**
     * 初始化Adapter
     */
    private <T extends AutoBannerBean> void initAdapter(Context context, List<T> imageInfos) {
        // The adapter is attached before the indicator is bound so the indicator sees a pager that
        // already has its items.
        BannerPagerAdapter adapter = new BannerPagerAdapter<T>(context, imageInfos);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }


}
