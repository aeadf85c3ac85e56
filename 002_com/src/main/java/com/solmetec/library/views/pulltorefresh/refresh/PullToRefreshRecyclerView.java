/*
 * Builds the RecyclerView that the base wraps, and answers the base's readiness checks through
 * canScrollVertically. Those checks still hold if a different layout manager is set later.
 */
package com.solmetec.library.views.pulltorefresh.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh around a RecyclerView: ready from the start when it cannot scroll up, and from
 * the end when it cannot scroll down.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // Sets a default vertical list; callers can set another layout manager on
        // getRefreshableView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An empty list, or one shorter than the view, can scroll neither way, so it is ready for
        // both pulls.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
