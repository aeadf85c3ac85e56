/*
 * Row of dot views that mirrors the pages of a LoopViewPager and highlights the dot for the
 * current page. setViewPager builds the dots, installs a private page listener that forwards every
 * event to an optional external listener, and registers a data-set observer so the dots are
 * rebuilt when the page count changes. Each page selection recreates all dots, then reports the
 * position folded into 0..count-1 to an OnIndicatorChangeListener. Sizes, margins, drawables and
 * animators come from XML attributes, or defaults, during construction.
 */
package com.solmetec.library.views.autopage;

import com.solmetec.library.R;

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


public class RecommendLoopIndicator extends LinearLayout {

    private LoopViewPager viewPager;
    /**
     * Sizes and margin use -1 to mean unset, and applyDefaults replaces any negative value with a
     * pixel default. dotSize always ends equal to selectedHeight, so unselected dots are squares
     * of that height.
     */
    private int dotSize = -1;
    private int margin = -1;
    private int selectedWidth = -1;
    private int selectedHeight = -1;
    private Animator animator;
    private Animator reverseAnimator;
    private int animatorRes = R.animator.mkz_scale_with_alpha;
    /**
     * Zero means no separate reverse resource, so loadReverseAnimator reuses animatorRes and plays
     * it backwards.
     */
    private int reverseAnimatorRes = 0;
    private int selectedDrawable = R.drawable.mkz_radius_white;
    /**
     * Copies selectedDrawable at field initialisation, so this declaration must stay below that
     * one.
     */
    private int unselectedDrawable = selectedDrawable;

    public RecommendLoopIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public void setOnIndicatorChangeListener(OnIndicatorChangeListener listener) {
        this.indicatorChangeListener = listener;
    }

    @Deprecated
    public void setOnPageChangeListener(LoopViewPager.OnPageChangeListener listener) {
        // setViewPager must run first. The listener passed in is reached through the internal
        // forwarding listener, which is installed on the pager again here.
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        externalPageChangeListener = listener;
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    public void setViewPager(LoopViewPager viewPager) {
        this.viewPager = viewPager;
        // Nothing is wired when the pager or its adapter is null, so the adapter has to be set
        // before this call. The final onPageSelected call syncs the dots and listeners with the
        // pager's current item straight away.
        if (viewPager != null && viewPager.getAdapter() != null) {
            refreshIndicators();
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.getAdapter().registerDataSetObserver(observer);
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        readAttributes(context, attrs);
        applyDefaults(context);
    }

    private Animator loadAnimator(Context context) {
        Animator animator = AnimatorInflater.loadAnimator(context, animatorRes);
        return animator;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null and keeps the field defaults.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopCircleIndicator);
        selectedWidth = typedArray.getDimensionPixelSize(R.styleable.LoopCircleIndicator_lci_width, -1);
        dotSize = dpToPx(5);
        selectedHeight = typedArray.getDimensionPixelSize(R.styleable.LoopCircleIndicator_lci_height, -1);
        dotSize = selectedHeight;
        margin = typedArray.getDimensionPixelSize(R.styleable.LoopCircleIndicator_lci_margin, -1);
        animatorRes = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_animator, R.animator.mkz_scale_with_alpha);
        reverseAnimatorRes = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_animator_reverse, 0);

        selectedDrawable = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_drawable, R.drawable.mkz_radius_white);
        unselectedDrawable = typedArray.getResourceId(R.styleable.LoopCircleIndicator_lci_drawable_unselected, R.drawable.mkz_radius_white);

        typedArray.recycle();
    }

    private Animator loadReverseAnimator(Context context) {
        // Without a reverse resource, the forward animator is loaded again and driven by
        // ReverseInterpolator, so it plays its values backwards.
        if (reverseAnimatorRes == 0) {
            Animator reverseAnimator = AnimatorInflater.loadAnimator(context, animatorRes);
            reverseAnimator.setInterpolator(new ReverseInterpolator());
            return reverseAnimator;
        } else {
            return AnimatorInflater.loadAnimator(context, reverseAnimatorRes);
        }
    }

    private int lastPosition = -1;
    DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            int count = viewPager.getAdapter().getCount();
            int currentChildCount = getChildCount();
            // When there are already as many dots as pages, nothing is rebuilt.
            if (count == currentChildCount) {
                return;
            }
            // Keeps the pager's current item while the previous position is still below the new
            // count; otherwise resets to -1.
            if (lastPosition < count) {
                lastPosition = viewPager.getCurrentItem();
            } else {
                lastPosition = -1;
            }
            refreshIndicators();
        }
    };

    public RecommendLoopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void applyDefaults(Context context) {
        // At density 3.0, dpToPx(3) gives (int) 9.5 = 9 px, which is used only when the attribute
        // was absent.
        selectedWidth = selectedWidth < 0 ? dpToPx(3) : selectedWidth;
        dotSize = dpToPx(5);
        selectedHeight = selectedHeight < 0 ? dpToPx(3) : selectedHeight;
        dotSize = selectedHeight;
        margin = margin < 0 ? dpToPx(3) : margin;
        animatorRes = animatorRes == 0 ? R.animator.mkz_scale_with_alpha : animatorRes;
        loadAnimator(context);
        animator = loadAnimator(context);
        // Both animators get zero duration, so any run jumps straight to its end values.
        animator.setDuration(0L);
        loadReverseAnimator(context);
        reverseAnimator = loadReverseAnimator(context);
        reverseAnimator.setDuration(0L);
        selectedDrawable = selectedDrawable == 0 ? R.drawable.mkz_radius_white : selectedDrawable;
        unselectedDrawable = unselectedDrawable == 0 ? R.drawable.mkz_radius_white : unselectedDrawable;
    }

    private void refreshIndicators() {
        // Every call discards and rebuilds all dots. Afterwards the child count equals the adapter
        // count, or zero when the count is not positive.
        this.removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        // Negative pager positions are mapped into range. With count 5, -7 becomes 5 - (7 % 5) =
        // 3, -3 becomes 2 and -5 becomes 0. Positive positions are folded by the modulo below, so
        // item 12 selects dot 2.
        if (currentItem < 0) {
            int absCurItem = Math.abs(currentItem);
            if (absCurItem > count) {
                currentItem = count - (absCurItem % count);
            } else {
                currentItem = count - Math.abs(currentItem);
            }
        }
        for (int i = 0; i < count; i++) {
            if (currentItem % count == i) {
                addDot(selectedDrawable, true, animator);
            } else {
                addDot(unselectedDrawable, false, animator);
            }
        }
    }

    private void addDot(@DrawableRes int drawable, boolean selected, Animator animator) {
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View dot = new View(getContext());
        if (selected) {
            dot.setBackgroundResource(drawable);
            addView(dot, selectedWidth, selectedHeight);
        } else {

            dot.setBackgroundResource(drawable);
            addView(dot, dotSize, dotSize);
        }

        // addView has just attached LinearLayout params, so this cast holds. Both sides get the
        // same margin, which puts 2 × margin between neighbouring dots.
        LayoutParams lp = (LayoutParams) dot.getLayoutParams();
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        dot.setLayoutParams(lp);
    }

    public int dpToPx(float dps) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. 5 dp at density 1.5 gives 8.0,
        // so 8 px; at density 2.75 it gives 14.25, so 14 px.
        return (int) (dps * scale + 0.5f);
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float value) {
            // Maps progress 0 to 1 and 1 to 0 (0.25 becomes 0.75), so an animator runs from its
            // end values back to its start.
            return Math.abs(1.0f - value);
        }
    }

    /**
     * Installed on the pager by setViewPager and setOnPageChangeListener, and forwards each
     * callback to externalPageChangeListener when one is set.
     */
    private final LoopViewPager.OnPageChangeListener pageChangeListener = new LoopViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (externalPageChangeListener != null) {
                externalPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (externalPageChangeListener != null) {
                externalPageChangeListener.onPageSelected(position);
            }
            // The external listener is notified before this check, so it still hears selections
            // while the adapter is empty.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }

            refreshIndicators();
            if (indicatorChangeListener != null) {
                // The double modulo keeps the reported index non-negative. Position -7 with 5
                // pages gives -7 % 5 = -2, then +5 = 3, then % 5 = 3.
                indicatorChangeListener.onIndicatorChanged((position % viewPager.getAdapter().getCount() + viewPager.getAdapter().getCount()) % viewPager.getAdapter().getCount());
            }
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (externalPageChangeListener != null) {
                externalPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };
    private LoopViewPager.OnPageChangeListener externalPageChangeListener;
    OnIndicatorChangeListener indicatorChangeListener;

    public interface OnIndicatorChangeListener {
        void onIndicatorChanged(int mPosition);

    }
}
