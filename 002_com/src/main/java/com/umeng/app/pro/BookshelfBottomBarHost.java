package com.umeng.app.pro;

import android.widget.ListView;

/**
 * A bookshelf host that pads its pages' lists above its bottom bar: a(list, bottom) sets the
 * padding, B() gives the bar's height. Written from its callers.
 */
public interface BookshelfBottomBarHost {
    void a(ListView list, int bottom);

    int B();
}
