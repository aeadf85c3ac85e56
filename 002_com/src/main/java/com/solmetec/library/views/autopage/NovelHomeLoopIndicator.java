/*
 * Draws one dot per adapter page in a horizontal row. The current page is a selectedWidth ×
 * selectedHeight view at full alpha and the others are smaller squares at 0.6 alpha. Instead of
 * animating between dots, each page selection on a non-empty adapter rebuilds the whole row from
 * the pager's current item. It then reports the page index, wrapped into 0..count-1, to an
 * optional OnIndicatorChangeListener. setViewPager needs a pager that already has an adapter; it
 * builds the row, installs the internal page listener, registers a data-set observer and runs one
 * selection by hand.
 */
package com.solmetec.library.views.autopage;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.solmetec.library.R;

/**
 * Description: 首页轮播图的导航指示
 */
public class NovelHomeLoopIndicator extends LinearLayout {

    private LoopViewPager viewPager;

    /**
     * smallSize is the side of each unselected square; readAttributes and initDefaults both end by
     * setting it to selectedHeight, so unselected dots are as tall as the selected one. -1 marks
     * unset values, which initDefaults replaces with 3dp.
     */
    private int smallSize = -1;
    private int margin = -1;
    //选中的指示器宽度
    private int selectedWidth = -1;
    private int selectedHeight = -1;

    // Animator
    private int animatorResId = R.animator.mkz_scale_with_alpha;
    private int animatorReverseResId = 0;

    private int selectedDrawableResId;
    /**
     * The chained assignment starts both drawables at the same default.
     */
    private int unselectedDrawableResId = selectedDrawableResId = R.drawable.mkz_radius_white;

    //指示器显示和关闭动画
    private Animator indicatorAnimator;
    private Animator reverseAnimator;

    /**
     * Raw position of the last selection; here it is read only by the data-set observer.
     */
    private int currentPosition = -1;

    public NovelHomeLoopIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public NovelHomeLoopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Adds an extra listener beside the internal one; throws unless setViewPager has been called.
     */
    @Deprecated
    public void setOnPageChangeListener(LoopViewPager.OnPageChangeListener pageChangeListener) {
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * May stay null; it is checked on every selection.
     */
    OnIndicatorChangeListener indicatorChangeListener;

    /**
     * 指示器页码切换监听
     */
    public interface OnIndicatorChangeListener {
        void onIndicatorChanged(int index);
    }

    /**
     * 设置指示器页码切换监听
     */
    public void setOnIndicatorChangeListener(OnIndicatorChangeListener indicatorChangeListener) {
        this.indicatorChangeListener = indicatorChangeListener;
    }

    public void setViewPager(LoopViewPager viewpager) {
        // The pager is stored even when null or without an adapter, but nothing is bound in that
        // case.
        this.viewPager = viewpager;
        if (viewPager != null && viewpager.getAdapter() != null) {
            // select current item
            refreshIndicators();
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
            // Firing the listener once sets the selected dot and notifies the index listener for
            // the starting page.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        readAttributes(context, attrs);
        initDefaults(context);
    }

    private Animator loadAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Reads the LoopCircleIndicator attribute set: lci_width and lci_height size the selected
        // dot and lci_margin sets the spacing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopCircleIndicator);
        //选中的指示器宽度
        selectedWidth = typedArray.getDimensionPixelSize(R.styleable.LoopCircleIndicator_lci_width, -1);
        //未选中的指示器大小
        smallSize = dpToPx(5);
        //选中的指示器高度
        selectedHeight = typedArray.getDimensionPixelSize(R.styleable.LoopCircleIndicator_lci_height, -1);
        //未选中的指示器大小
        smallSize = selectedHeight;
        //指示器指示器之间的间隔
        margin = typedArray.getDimensionPixelSize(R.styleable.LoopCircleIndicator_lci_margin, -1);

        // Animator ids use the same defaults as LoopCircleIndicator; below, a missing unselected
        // drawable falls back to the default white drawable, not to the selected one.
        animatorResId = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_animator, R.animator.mkz_scale_with_alpha);
        animatorReverseResId = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_animator_reverse, 0);
        //选中的指示器背景
        selectedDrawableResId = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_drawable, R.drawable.mkz_radius_white);
        //未选中的指示器背景
        unselectedDrawableResId =
                typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_drawable_unselected, R.drawable.mkz_radius_white);
        typedArray.recycle();
    }

    private Animator createAnimator(Context context) {
        Animator animator;
        // With no reverse resource, the forward animator is played backwards through
        // ReverseInterpolator.
        if (animatorReverseResId == 0) {
            animator = AnimatorInflater.loadAnimator(context, animatorResId);
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }
        return animator;
    }

    private void initDefaults(Context context) {
        //轮播图指示器默认宽度
        selectedWidth = selectedWidth < 0 ? dpToPx(3) : selectedWidth;
        //未选中的长方形指示器size和选中的那种指示器
        smallSize = dpToPx(5);
        //轮播图指示器默认高度
        selectedHeight = selectedHeight < 0 ? dpToPx(3) : selectedHeight;
        // Replaces the 5dp set just above, so unselected squares always take the selected height,
        // 3dp by default.
        smallSize = selectedHeight;
        //指示器之间的间隔
        margin = margin < 0 ? dpToPx(3) : margin;

        // Keeps a zero resource id out of the inflater.
        animatorResId = (animatorResId == 0) ? R.animator.mkz_scale_with_alpha : animatorResId;

        loadAnimator(context);
        indicatorAnimator = loadAnimator(context);
        indicatorAnimator.setDuration(0);
        createAnimator(context);
        reverseAnimator = createAnimator(context);
        reverseAnimator.setDuration(0);

        // Zero ids fall back to the default white drawable for both states.
        selectedDrawableResId = selectedDrawableResId == 0 ? R.drawable.mkz_radius_white : selectedDrawableResId;
        unselectedDrawableResId = unselectedDrawableResId == 0 ? R.drawable.mkz_radius_white : unselectedDrawableResId;
    }

    private final LoopViewPager.OnPageChangeListener pageChangeListener = new LoopViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With no adapter or no pages the row is left as it is and no index is reported, which
            // also keeps the modulo below from dividing by zero.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }
            // The row is rebuilt from getCurrentItem(), not from the position argument.
            refreshIndicators();
            if (indicatorChangeListener != null) {
                // Wraps the raw position as a non-negative modulo: count 5 and position -2 give
                // (-2 + 5) % 5 = 3; position 12 gives (2 + 5) % 5 = 2.
                indicatorChangeListener.onIndicatorChanged((position % viewPager.getAdapter().getCount() + viewPager.getAdapter().getCount()) % viewPager.getAdapter().getCount());
            }
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    //数据适配器数据变化后的回调
    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilds only when the page count no longer matches the number of dots.
            int newCount = viewPager.getAdapter().getCount();
            int currentCount = getChildCount();
            if (newCount == currentCount) {
                return;
            }
            // A stored position still below the new count is replaced by the pager's current item;
            // otherwise it resets to -1.
            if (currentPosition < newCount) {
                currentPosition = viewPager.getCurrentItem();
            } else {
                currentPosition = -1;
            }
            refreshIndicators();
        }
    };

    private void refreshIndicators() {
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        //处理首页被LoopViewPager往前滑动变成负数的情况
        if (currentItem < 0) {
            // A negative current item becomes an index counted from the end: count 4 and item -1
            // give 4 - 1 = 3; item -6 exceeds the count in magnitude, so 6 % 4 = 2 and 4 - 2 = 2.
            int tempCurrentItem = Math.abs(currentItem);
            if (tempCurrentItem > count) {
                currentItem = count - tempCurrentItem % count;
            } else {
                currentItem = count - Math.abs(currentItem);
            }
        }
        for (int i = 0; i < count; i++) {
            // The modulo also handles items at or past the count, e.g. item 7 with count 5 selects
            // dot 2.
            if (currentItem % count == i) {
                addIndicator(selectedDrawableResId, true, indicatorAnimator);
            } else {
                addIndicator(unselectedDrawableResId, false, indicatorAnimator);
            }
        }
    }

    private void addIndicator(@DrawableRes int backgroundDrawableId, boolean isSelected, Animator animator) {
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }
        View Indicator = new View(getContext());
        // Selected and unselected dots differ in size and alpha, so rebuilding the row is what
        // moves the highlight.
        if (isSelected) {
            Indicator.setBackgroundResource(backgroundDrawableId);
            Indicator.setAlpha(1.0f);
            addView(Indicator, selectedWidth, selectedHeight);
        } else {
            Indicator.setBackgroundResource(backgroundDrawableId);
            Indicator.setAlpha(0.6f);
            addView(Indicator, smallSize, smallSize);
        }
        LayoutParams lp = (LayoutParams) Indicator.getLayoutParams();
        // The margin goes on both sides, so neighbouring dots sit 2 × margin apart, 6dp by
        // default.
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        Indicator.setLayoutParams(lp);
    }

    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            // Returns 1 at the start and 0 at the end of the animation, running it backwards.
            return Math.abs(1.0f - value);
        }
    }

    public int dpToPx(final float dp) {
        // Rounds to the nearest pixel: 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, truncated to
        // 8.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
