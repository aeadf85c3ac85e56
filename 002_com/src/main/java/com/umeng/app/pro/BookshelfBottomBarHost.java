package com.umeng.app.pro;

import android.widget.ListView;

/**
 * A bookshelf host that pads its pages' lists above its bottom bar: setListBottomPadding(list, bottom) sets the
 * padding, getBottomBarHeight() gives the bar's height. Written from its callers.
 */
public interface BookshelfBottomBarHost {
    void setListBottomPadding(ListView list, int bottom);

    int getBottomBarHeight();
}
