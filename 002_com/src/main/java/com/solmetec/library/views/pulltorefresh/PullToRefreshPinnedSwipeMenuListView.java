/*
 * Gives a PinnedHeaderSwipeMenuListView as the refreshable view for the list-based pull-to-refresh
 * container. Unlike the plain list version, it has no constructor that takes a Mode, so setMode
 * must be called after building to allow other directions.
 */
package com.solmetec.library.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.solmetec.lib.widget.pannedlistview.PinnedHeaderSwipeMenuListView;

/**
 * Pull-to-refresh around a PinnedHeaderSwipeMenuListView; the list takes the standard
 * android.R.id.list id.
 */
public class PullToRefreshPinnedSwipeMenuListView extends PullToRefreshAdapterViewBase<PinnedHeaderSwipeMenuListView> {

    public PullToRefreshPinnedSwipeMenuListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderSwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built with the container's attributes during the base constructor, so XML attributes on
        // the container reach the list too.
        PinnedHeaderSwipeMenuListView lv = new PinnedHeaderSwipeMenuListView(context, attrs);
        // The list gets the id android.R.id.list whatever id the container has.
        lv.setId(android.R.id.list);
        return lv;
    }
}
