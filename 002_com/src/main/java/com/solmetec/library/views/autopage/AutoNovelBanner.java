/*
 * Shows a list of AutoBannerBean items as a swipeable, auto-scrolling banner, or as one still
 * image when the list has exactly one item. setData picks the display from the list size and
 * records it in pageMode, and for the pager it builds a new NovelBannerAdapter whose pages read
 * pageMode back to size their images. dispatchTouchEvent pauses auto-scroll while a finger is down
 * and decides on each move whether the gesture stays with the banner or goes back to the parent.
 * Taps on the still image or on any page reach the listener set with setBannerClickListener.
 */
package com.solmetec.library.views.autopage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmetec.library.R;
import com.solmetec.library.base.bean.AutoBannerBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class AutoNovelBanner extends RelativeLayout {
    /**
     * Held per banner. The adapter reads it when it builds pages to pick the item width, so the
     * last setData call on this banner decides it.
     */
    private int pageMode = 3;//默认是3个页面以上

    private AutoScrollViewPager viewPager;
    private LoopCircleIndicator indicator;
    private ImageView oneImage;
    private OnNovelBannerClickListener clickListener;

    public AutoNovelBanner(Context context) {
        this(context, null);
    }

    public AutoNovelBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNovelBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reached once, from the three-argument constructor that the other two chain to; every other
     * method relies on the pager, indicator and image fields found here.
     */
    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.mkz_layout_auto_banner, this, true);
        viewPager = (AutoScrollViewPager) findViewById(R.id.loop_view_pager);
        viewPager.setFocusable(true);
        viewPager.setPageMargin((int) getResources().getDimension(R.dimen.dp_6));
        // Keeps up to two pages on each side of the current one built, so neighbouring pages stay
        // ready while the pager scrolls.
        viewPager.setOffscreenPageLimit(2);
        indicator = (LoopCircleIndicator) findViewById(R.id.circle_indicator);
        oneImage = (ImageView) findViewById(R.id.one_image);
    }

    /**
     * Point of the last ACTION_DOWN. ACTION_MOVE compares against it to tell horizontal drags from
     * vertical ones.
     */
    private int downX;
    private int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() keeps the pointer index bits, so down and up events from a second finger
        // match no case and go straight to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from the immediate parent at once, so the parent cannot
                // intercept before the first move is judged. Auto-scroll pauses until the finger
                // lifts or the gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                // A move that has gone further vertically than horizontally from the down point
                // hands the gesture back to the parent, and ties count as horizontal. Example:
                // down at (100, 100) and a move to (130, 110) give 10 against 30, so the banner
                // keeps the gesture.
                if (Math.abs((int) ev.getY() - downY) > Math.abs(moveX - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    try {
                        // Also tells the fifth ancestor up not to intercept. If any step of that
                        // chain fails, the exception is caught and the move is still dispatched.
                        getParent().getParent().getParent().getParent()
                                .getParent().requestDisallowInterceptTouchEvent(true);
                    } catch (Exception e) { }
                    // Horizontal moves are dispatched to the children here and always reported as
                    // handled, so they skip the common return at the end.
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger, like the cancel case below, restarts the auto-scroll that
                // ACTION_DOWN stopped.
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
    public void setBannerClickListener(OnNovelBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The list size chooses the display. Exactly one item shows the still image. Exactly two, or
     * any other size including zero, uses the pager. pageMode is set before the adapter is built
     * because instantiateItem reads it to size each page.
     */
    public <T extends AutoBannerBean> void setData(List<T> data) {
        if (data.size() == 1) {
            pageMode = 1;
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(GONE);
            oneImage.setVisibility(View.VISIBLE);
            final AutoBannerBean bannerBean = data.get(0);
            // Sizes the still image to the screen width at half that height, so a 1080 px screen
            // gives 540 px.
            ViewGroup.LayoutParams params = oneImage.getLayoutParams();
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = params.width / 2;
            oneImage.setLayoutParams(params);
            // The still image goes through getImageUrl with a size suffix, while pager pages load
            // the raw URL.
            ImageQualityUtil.loadImageWithFallback(AutoNovelBanner.this.getContext(),
                    ImageQualityUtil.getImageUrl(bannerBean.getImageUrl(), "!banner-600-x"),
                    R.drawable.mkz_bg_loading_img_16_9, oneImage);
            // clickListener is read when the tap happens, so a listener set after setData still
            // receives it. The reported index is always 0.
            oneImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(0, bannerBean);
                    }
                }
            });
        } else if (data.size() == 2) {
            pageMode = 2;
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            // Keeps the pager's left margin and sets top, right and bottom to zero on that params
            // object.
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, 0, 0, 0);

            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            oneImage.setVisibility(View.GONE);
            // Each call builds a fresh adapter over the given list, then restarts auto-scroll with
            // an interval of 4000.
            bindAdapter(AutoNovelBanner.this.getContext(), data);
            viewPager.setInterval(4000);
            viewPager.startAutoScroll();
        } else {
            pageMode = 3;
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            oneImage.setVisibility(View.GONE);
            bindAdapter(AutoNovelBanner.this.getContext(), data);
            viewPager.setInterval(4000);
            viewPager.startAutoScroll();
        }
    }

    /**
     * The indicator is attached after setAdapter, so it is bound to the pager that now holds the
     * new adapter.
     */
    private <T extends AutoBannerBean> void bindAdapter(Context context, List<T> data) {
        NovelBannerAdapter<T> adapter = new NovelBannerAdapter<>(context, data);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * Tap callback. index is the item's position in the list passed to setData.
     */
    public interface OnNovelBannerClickListener {
        void onBannerClick(int index, AutoBannerBean bean);
    }

    /**
     * 连载banner Adapter
     * @param <T>
     */
    private class NovelBannerAdapter<T extends AutoBannerBean> extends ListPagerAdapter<T> {

        public NovelBannerAdapter(Context context, List<T> items) {
            super(context, items);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Folds the pager position into the item range, negatives included. With getCount() of
            // 3, position 7 gives (3 + 1) % 3 = 1 and position -1 gives (3 - 1) % 3 = 2.
            int index = (getCount() + position % getCount()) % getCount();
            final AutoBannerBean bannerBean = items.get(index);

            View layout = LayoutInflater.from(context).inflate(R.layout.mkz_layout_item_novel_banner, container, false);
            ImageView imageView = (ImageView) layout.findViewById(R.id.image);

            //设置banner大小
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Width follows the pageMode left by the last setData: screen width less 15 dp for two
            // items, less 30 dp for three or more, with height half the width. If dpToPx gives 45
            // and 90 px on a 1080 px screen, pages come out 1035x517 and 990x495. Any other mode
            // keeps the layout's own size.
            if (AutoNovelBanner.this.pageMode == 2) {
                //屏幕宽度 - 左移动的宽度(15dp)
                params.width = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 15);
                params.height = params.width / 2;
                imageView.setLayoutParams(params);
            }else if (AutoNovelBanner.this.pageMode == 3){
                //屏幕宽度 - 左侧移动的宽度(30dp)
                params.width = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 30);
                params.height = params.width / 2;
                imageView.setLayoutParams(params);
            }
            ImageQualityUtil.loadImageWithFallback(context, bannerBean.getImageUrl(), R.drawable.mkz_bg_loading_img_16_9, imageView);
            // Every page the pager builds for the same item reports that item's list index.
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
