package com.solmetec.lib.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown beside one row when it is swiped to the left; the view type is the row's
 * adapter view type, so a creator can give rows of each type their own buttons.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();
    private final int viewType;

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public int getViewType() {
        return viewType;
    }
}
