/*
 * Displays AutoBannerBean items as an auto-scrolling pager with a NovelHomeLoopIndicator, or, when
 * the list has exactly one item, as a single full-width image inside its own frame. setData
 * chooses between the two by list size, and for the pager it builds a new Novel1BannerAdapter that
 * inflates one image page per position. dispatchTouchEvent pauses auto-scroll while a finger is
 * down and splits each move between the banner and its parents by direction. Taps on the image or
 * on a page reach the listener set with setBannerClickListener.
 */
package com.solmetec.library.views.autopage;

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

public class AutoNovelBanner1 extends RelativeLayout {
    private AutoScrollViewPager viewPager;
    private NovelHomeLoopIndicator indicator;
    private ImageView oneImage;
    private FrameLayout oneImageParent;
    private OnNovelBanner1ClickListener clickListener;

    public AutoNovelBanner1(Context context) {
        this(context, null);
    }

    public AutoNovelBanner1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNovelBanner1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs once from the three-argument constructor. The pager gets no page margin here, and the
     * still image is shown and hidden through its FrameLayout parent.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_novel_auto_banner1, this, true);
        viewPager = (AutoScrollViewPager) findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        viewPager.setOffscreenPageLimit(2);
        indicator = (NovelHomeLoopIndicator) findViewById(R.id.circle_indicator);
        oneImage = (ImageView) findViewById(R.id.one_image);
        oneImageParent = (FrameLayout) findViewById(R.id.one_image_parent);
    }

    /**
     * Down point of the current gesture. Each ACTION_MOVE is compared against it to judge
     * direction.
     */
    private int downX;
    private int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Takes the gesture from the immediate parent on touch-down and pauses auto-scroll
                // until the finger lifts or the gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                // A move with more vertical than horizontal travel since the down point is
                // released to the parent; equal travel stays with the banner.
                if (Math.abs((int) ev.getY() - downY) > Math.abs(moveX - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    try {
                        // The fifth ancestor is also told not to intercept. A failure anywhere
                        // along that chain is caught and ignored, so the move still reaches the
                        // children.
                        getParent().getParent().getParent().getParent()
                                .getParent().requestDisallowInterceptTouchEvent(true);
                    } catch (Exception e) {
                    }
                    // Horizontal moves return true after dispatching, which bypasses the common
                    // return below.
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Both the end and the cancel of a gesture restart auto-scroll.
                viewPager.startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                viewPager.startAutoScroll();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击事件
     *
     * @param clickListener
     */
    public void setBannerClickListener(OnNovelBanner1ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Exactly one item gets the still image. Any other size, including an empty list, goes to the
     * pager. No mode is stored between calls, so each call decides the display anew.
     */
    public <T extends AutoBannerBean> void setData(List<T> data) {
        if (data.size() == 1) {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(GONE);
            oneImageParent.setVisibility(View.VISIBLE);
            final AutoBannerBean bannerBean = data.get(0);
            // The still image is as wide as the screen and half as tall, so a 1080 px screen gives
            // 540 px.
            ViewGroup.LayoutParams params = oneImage.getLayoutParams();
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = params.width / 2;
            oneImage.setLayoutParams(params);
            ImageQualityUtil.loadImageWithFallback(AutoNovelBanner1.this.getContext(),
                    ImageQualityUtil.getImageUrl(bannerBean.getImageUrl(), "!banner-600-x"),
                    R.drawable.mkz_bg_loading_img_16_9, oneImage);
            // clickListener is read at tap time, so it may be set before or after setData. This
            // path always reports index 0.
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
            oneImageParent.setVisibility(View.GONE);
            // A new adapter replaces any earlier one, then auto-scroll starts with an interval of
            // 4000.
            bindAdapter(AutoNovelBanner1.this.getContext(), data);
            viewPager.setInterval(4000);
            viewPager.startAutoScroll();
        }
    }

    private <T extends AutoBannerBean> void bindAdapter(Context context, List<T> data) {
        Novel1BannerAdapter<T> adapter = new Novel1BannerAdapter<>(context, data);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    public interface OnNovelBanner1ClickListener {
        void onBannerClick(int index, AutoBannerBean bean);
    }

    /**
     * 连载banner Adapter
     * @param <T>
     */
    private class Novel1BannerAdapter<T extends AutoBannerBean> extends ListPagerAdapter<T> {

        public Novel1BannerAdapter(Context context, List<T> items) {
            super(context, items);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the pager position into range. With getCount() of 4, position 9 gives index 1,
            // and position -3 gives (4 - 3) % 4 = 1.
            int index = (getCount() + position % getCount()) % getCount();
            final AutoBannerBean bannerBean = items.get(index);

            View layout = LayoutInflater.from(context).inflate(R.layout.mkz_layout_item_novel_banner1, container, false);
            ImageView imageView = (ImageView) layout.findViewById(R.id.image);

            // These pages load the URL through getImageUrl with the size suffix and use the _2_1
            // loading drawable. Each page keeps the size from its layout.
            ImageQualityUtil.loadImageWithFallback(context,
                    ImageQualityUtil.getImageUrl(bannerBean.getImageUrl(),
                            "!banner-600-x"),
                    R.drawable.mkz_bg_loading_img_2_1, imageView);
            // Every page built for the same item reports that item's list index.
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
}
