/*
 * Gives a plain ListView as the refreshable view for the list-based pull-to-refresh container.
 */
package com.solmetec.library.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; the list takes the standard android.R.id.list id.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list is built with this container's own attributes, so XML attributes set on the
        // container reach the list as well.
        ListView lv = new ListView(context, attrs);
        // The list gets the id android.R.id.list whatever id the container has.
        lv.setId(android.R.id.list);
        return lv;
    }
}
