/*
 * Draws one small view per adapter page in a horizontal row and marks the current page by swapping
 * drawables and running show and hide animators. setViewPager builds the row, installs the
 * internal page listener, registers a data-set observer and selects the current page. After that,
 * each page change moves the selected state from the stored position to the new one, and a change
 * in adapter count rebuilds the row. Positions may be any int and are mapped with a non-negative
 * modulo, so values past the count or below zero still land on a dot.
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

import java.math.BigInteger;

/**
 * CircleIndicator
 */

public class LoopCircleIndicator extends LinearLayout {

    private LoopViewPager viewPager;

    /**
     * -1 means no attribute was given; initDefaults replaces any negative size or margin with 5dp.
     * The margin goes on both sides, so neighbouring dots sit 2 × margin apart, 10dp by default.
     */
    private int itemMargin = -1;
    private int itemWidth = -1;
    private int itemHeight = -1;

    // Animator
    private int animatorResId = R.animator.mkz_scale_with_alpha;
    /**
     * 0 means no reverse animator resource; createAnimator then plays the forward animator
     * backwards instead.
     */
    private int animatorReverseResId = 0;

    private int drawableResId;
    /**
     * The chained assignment gives both fields the same default drawable, so selected and
     * unselected dots look alike unless attributes set them apart.
     */
    private int drawableUnselectedResId = drawableResId = R.drawable.mkz_radius_white;

    /**
     * Show and hide keep the resource's own duration and animate page changes; selected and
     * unselected get duration 0 and only set the starting state of dots built by
     * refreshIndicators.
     */
    private Animator showAnimator;
    private Animator hideAnimator;
    private Animator selectedAnimator;
    private Animator unselectedAnimator;

    /**
     * Raw pager position of the dot drawn as selected; -1 before the first selection, which
     * wrapIndex maps to the last dot, e.g. 3 for four pages.
     */
    private int currentPosition = -1;

    public LoopCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public LoopCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Adds an extra listener beside the indicator's own; the pager must be set first or this
     * throws.
     */
    @Deprecated
    public void setOnPageChangeListener(LoopViewPager.OnPageChangeListener pageChangeListener) {
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setViewPager(LoopViewPager viewpager) {
        // Detaches the observer from the previous pager's adapter; DataSetObservable throws
        // IllegalStateException when the observer was never registered there, and that is
        // swallowed.
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            try {
                this.viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
            } catch (IllegalStateException ignored) {
                // the observer was not registered on this adapter
            }
        }
        this.viewPager = viewpager;
        // Nothing is bound while the pager or its adapter is null, so the adapter must be set
        // before this call.
        if (viewPager != null && viewpager.getAdapter() != null) {
            // select current item
            refreshIndicators();
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
            // Runs the selection logic once by hand so the current page gets the show animation
            // without waiting for a swipe.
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
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopCircleIndicator);
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.LoopCircleIndicator_lci_width, -1);
        itemHeight = typedArray.getDimensionPixelSize(R.styleable.LoopCircleIndicator_lci_height, -1);
        itemMargin = typedArray.getDimensionPixelSize(R.styleable.LoopCircleIndicator_lci_margin, -1);

        // A missing animator attribute falls back to the default resource; a missing unselected
        // drawable falls back to the selected one.
        animatorResId = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_animator, R.animator.mkz_scale_with_alpha);
        animatorReverseResId = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_animator_reverse, 0);

        drawableResId = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_drawable, R.drawable.mkz_radius_white);
        drawableUnselectedResId =
                typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_drawable_unselected, drawableResId);

        typedArray.recycle();
    }

    private Animator createAnimator(Context context) {
        Animator animator;
        if (animatorReverseResId == 0) {
            animator = AnimatorInflater.loadAnimator(context, animatorResId);
            // The reversed interpolator makes the forward animator run from its end values back to
            // its start values.
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }
        return animator;
    }

    private void initDefaults(Context context) {
        itemWidth = itemWidth < 0 ? dpToPx(5) : itemWidth;
        itemHeight = itemHeight < 0 ? dpToPx(5) : itemHeight;
        itemMargin = itemMargin < 0 ? dpToPx(5) : itemMargin;

        // Keeps a zero resource id out of the inflater before any animator is loaded.
        animatorResId = (animatorResId == 0) ? R.animator.mkz_scale_with_alpha : animatorResId;

        showAnimator = loadAnimator(context);
        selectedAnimator = loadAnimator(context);
        selectedAnimator.setDuration(0);
        hideAnimator = createAnimator(context);
        unselectedAnimator = createAnimator(context);
        unselectedAnimator.setDuration(0);

        drawableResId = drawableResId == 0 ? R.drawable.mkz_radius_white : drawableResId;
        drawableUnselectedResId = drawableUnselectedResId == 0 ? drawableResId : drawableUnselectedResId;
    }

    private final LoopViewPager.OnPageChangeListener pageChangeListener = new LoopViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }
            // end() snaps a running animation to its final values before the animator is
            // re-targeted, so a quick second page change leaves no dot half scaled.
            if (hideAnimator.isRunning()) {
                hideAnimator.end();
                hideAnimator.cancel();
            }
            if (showAnimator.isRunning()) {
                showAnimator.end();
                showAnimator.cancel();
            }
            // The old dot is found from the stored raw position and the new one from the incoming
            // position, both wrapped by the current count.
            View currentIndicator = getChildAt(wrapIndex(currentPosition, viewPager.getAdapter().getCount()));
            currentIndicator.setBackgroundResource(drawableUnselectedResId);
            hideAnimator.setTarget(currentIndicator);
            hideAnimator.start();
            int newSelectPosition = wrapIndex(position, viewPager.getAdapter().getCount());
            View selectedIndicator = getChildAt(newSelectPosition);
            selectedIndicator.setBackgroundResource(drawableResId);
            showAnimator.setTarget(selectedIndicator);
            showAnimator.start();
            // The raw position is stored; wrapping happens on each use.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * BigInteger.mod always returns a value in 0..count-1, unlike %: position -5 with count 3
     * gives 1 where -5 % 3 gives -2. A count of 0 would throw ArithmeticException, which
     * onPageSelected avoids by returning early.
     */
    private int wrapIndex(int position, int count) {
        BigInteger bigPos = new BigInteger(position + "");
        BigInteger bigCount = new BigInteger(count + "");
        int modInt = bigPos.mod(bigCount).intValue();
        return modInt;
    }

    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilds only when the page count differs from the number of dots, so changes that
            // keep the count leave the current views alone.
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
        // Existing dots are removed first, so a count of zero or less leaves the row empty.
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {

            // Only the dot whose index equals getCurrentItem() starts selected; the comparison
            // uses the raw item, not a wrapped one.
            if (currentItem == i) {
                addIndicator(drawableResId, selectedAnimator);
            } else {
                addIndicator(drawableUnselectedResId, unselectedAnimator);
            }
        }
    }

    private void addIndicator(@DrawableRes int backgroundDrawableId, Animator animator) {
        // The one shared animator is ended before re-targeting; with its zero duration each start
        // applies the final state to the new dot at once.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }
        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableId);
        // Adding with an explicit width and height creates LinearLayout.LayoutParams, which the
        // cast below relies on.
        addView(Indicator, itemWidth, itemHeight);
        LayoutParams lp = (LayoutParams) Indicator.getLayoutParams();
        lp.leftMargin = itemMargin;
        lp.rightMargin = itemMargin;
        Indicator.setLayoutParams(lp);
        animator.setTarget(Indicator);
        animator.start();
    }

    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            // Maps 0 to 1 and 1 to 0, reversing the animation's progress.
            return Math.abs(1.0f - value);
        }
    }

    public int dpToPx(final float dp) {
        // Adds 0.5 before truncating to round: 5dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
