package com.umeng.app.pro;

/**
 * Hears the scrolling of the pages inside the novel detail: onDetailScrolled(scrollY) as the detail page
 * scrolls, onDirectoryAtTop(atTop) whether the directory list is at its top (refresh allowed), reloadDetail() to reload.
 */
public interface NovelDetailScrollListener {
    void onDetailScrolled(int scrollY);

    void onDirectoryAtTop(boolean atTop);

    void reloadDetail();
}
