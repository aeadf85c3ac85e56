package com.solmetec.lib.widget.swipemenulistview;

/**
 * Fills the menu of a row; SwipeMenuListView calls it once for each row view it makes.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
