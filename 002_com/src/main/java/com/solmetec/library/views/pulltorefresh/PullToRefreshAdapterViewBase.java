/*
 * Fills in PullToRefreshBase's readiness checks for any AbsListView. It compares the first or last
 * visible position, and the top or bottom of the edge child, with the list's padding. A missing or
 * empty adapter, or a list with no children yet, counts as ready in both directions. It also
 * places an empty view inside this container and registers it with the list.
 */
package com.solmetec.library.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;

import com.solmetec.library.views.pulltorefresh.internal.EmptyViewAccessor;

/**
 * Pull-to-refresh over a list or grid: ready to pull from the start when the first item is fully
 * shown at the top, and from the end when the last item is fully shown at the bottom.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    /**
     * The empty view placed now, kept so the next setEmptyView can take it out.
     */
    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Shows the view in place of the list while the list's adapter is empty. */
    public void setEmptyView(View newEmptyView) {
        // The old view is removed only if it is still a child of this container.
        if (emptyView != null && emptyView.getParent() == this) {
            removeView(emptyView);
        }
        emptyView = newEmptyView;
        if (newEmptyView != null) {
            // A view can have only one parent, so it is first taken out of any other ViewGroup.
            if (newEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
            }
            // The view goes in at the list's index, just above the list, with height 0 and weight
            // 1 so it shares the leftover height by weight.
            addView(newEmptyView, indexOfChild(getRefreshableView()), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        T list = getRefreshableView();
        // Lists that implement EmptyViewAccessor get the view through setEmptyViewInternal instead
        // of setEmptyView.
        if (list instanceof EmptyViewAccessor) {
            ((EmptyViewAccessor) list).setEmptyViewInternal(newEmptyView);
        } else {
            list.setEmptyView(newEmptyView);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        // With nothing to scroll, both edges count as reached, so a pull is allowed straight away.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Ready only when item 0 is shown and its top is not scrolled above the top padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        int last = list.getChildCount() - 1;
        // With 20 items, position 19 must be visible and the last child's bottom must not go below
        // height minus bottom padding.
        return list.getLastVisiblePosition() >= adapter.getCount() - 1
                && list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
