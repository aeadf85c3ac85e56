/*
 * Wraps an ObservableScrollView in the pull-to-refresh base, and pulls run only vertically.
 * Children declared in a layout are moved into the scroll view, and the pull-down header is
 * replaced by MkzStartLoadingLayout. The two readiness checks compare the scroll offset with the
 * height of the content.
 */
package com.solmetec.library.views.pulltorefresh.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.internal.LoadingLayout;

/**
 * Pull-to-refresh around an ObservableScrollView, with the app's start loading layout as header.
 */
public class MkzPullToRefreshScrollView extends PullToRefreshBase<ObservableScrollView> {

    public MkzPullToRefreshScrollView(Context context) {
        super(context);
    }

    public MkzPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkzPullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    /** Children that a layout gives this view go into the scroll view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The base adds its own header, footer and scroll view through this method, so those three
        // must go to the frame itself. A ScrollView takes only one direct child, so a layout
        // should give this view a single child.
        if (child == getHeaderLayout() || child == getRefreshableView() || child == getFooterLayout()) {
            super.addView(child, index, params);
        } else {
            getRefreshableView().addView(child, params);
        }
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ObservableScrollView scrollView = new ObservableScrollView(context, attrs);
        // Gives the scroll view an id, which Android needs to save and restore its scroll
        // position.
        scrollView.setId(android.R.id.list);
        return scrollView;
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        if (mode == Mode.PULL_FROM_START) {
            return new MkzStartLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        }
        return super.createLoadingLayout(context, mode, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ObservableScrollView scrollView = getRefreshableView();
        if (scrollView.getChildCount() == 0) {
            return true;
        }
        // Ready once the bottom of the first child is in view. With a child 2000 px high in a view
        // 800 px high, it is ready from scrollY 1200. A child shorter than the view makes the
        // right side negative, so it is always ready.
        return scrollView.getScrollY() >= scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
    }
}
