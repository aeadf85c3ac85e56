package com.solmetec.lib.widget.pannedlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sectioned list with swipe menus on its rows (the member list): a PinnedHeaderListView given a
 * SwipeMenuCreator.
 */
public class PinnedHeaderSwipeMenuListView extends PinnedHeaderListView {

    public PinnedHeaderSwipeMenuListView(Context context) {
        super(context);
    }

    public PinnedHeaderSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
