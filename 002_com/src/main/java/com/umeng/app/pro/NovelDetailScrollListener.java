package com.umeng.app.pro;

/**
 * Hears the scrolling of the pages inside the novel detail: a(scrollY) as the detail page
 * scrolls, i(atTop) whether the directory list is at its top (refresh allowed), E() to reload.
 */
public interface NovelDetailScrollListener {
    void a(int scrollY);

    void i(boolean atTop);

    void E();
}
