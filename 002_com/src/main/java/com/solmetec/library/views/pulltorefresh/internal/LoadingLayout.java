/*
 * Draws the state of a pull for one end of a pull-to-refresh view. The wrapper drives it through
 * pullToRefresh, releaseToRefresh, refreshing and reset as the pull moves, and through onPull as
 * the pull grows. The visibility setters only change a flag and then call showViews, which chooses
 * between the label and the end picture.
 */
package com.solmetec.library.views.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

/**
 * The header or footer of a pull-to-refresh view: a label telling the pull state, a spinner while
 * refreshing and, for a footer, an optional picture shown when the list has no more items.
 */
public class LoadingLayout extends FrameLayout {
    /**
     * Density-independent height: at density 2 getContentSize gives 112 px, and at 1.5 it gives
     * 84.
     */
    private static final int CONTENT_DP = 56;

    protected final PullToRefreshBase.Mode mode;
    protected final TextView label;
    protected final ProgressBar progress;
    protected final ImageView endEmptyImage;
    /**
     * Takes effect only in PULL_FROM_END mode, so a header never shows the end picture.
     */
    private boolean endEmptyVisible;
    private boolean loadingVisible = true;
    private boolean visible = true;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context);
        this.mode = mode;
        label = new TextView(context);
        label.setTextColor(Color.GRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        endEmptyImage = new ImageView(context);
        addView(endEmptyImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts in the pull state with the spinner hidden, and the label or picture chosen from
        // the flags.
        reset();
    }

    /** Height the layout takes while refreshing; pulling past it arms the refresh. */
    public int getContentSize() {
        return Math.round(CONTENT_DP * getResources().getDisplayMetrics().density);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        showViews();
    }

    public void setEndEmptyDrawable(int resId) {
        endEmptyImage.setImageResource(resId);
    }

    public void setEndEmptyVisible(boolean show) {
        endEmptyVisible = show;
        showViews();
    }

    public void setLoadingVisible(boolean show) {
        loadingVisible = show;
        showViews();
    }

    public void showViews() {
        // The end picture replaces the label only for a footer, and visible set to false hides
        // both. The spinner is left as pullToRefresh or refreshing last set it.
        boolean end = endEmptyVisible && mode == PullToRefreshBase.Mode.PULL_FROM_END;
        endEmptyImage.setVisibility(visible && end ? VISIBLE : GONE);
        label.setVisibility(visible && !end ? VISIBLE : GONE);
    }

    /**
     * Empty hook called with the pull's scale. MkzStartLoadingLayout overrides it to fade the
     * spinner in.
     */
    public void onPull(float scaleOfLayout) {
    }

    public void pullToRefresh() {
        label.setText(mode == PullToRefreshBase.Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新");
        progress.setVisibility(GONE);
    }

    public void releaseToRefresh() {
        label.setText("松开刷新");
    }

    public void refreshing() {
        label.setText("正在加载…");
        // The spinner shows only when loading and the whole layout are both visible.
        progress.setVisibility(loadingVisible && visible ? VISIBLE : GONE);
    }

    public void reset() {
        pullToRefresh();
        showViews();
    }
}
