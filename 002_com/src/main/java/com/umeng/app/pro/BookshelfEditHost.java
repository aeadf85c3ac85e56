package com.umeng.app.pro;

/**
 * A bookshelf host whose pages ask it to leave (showTitleBar) or enter (showEditBar) edit mode, which swaps its title
 * and edit bars. Written from its callers.
 */
public interface BookshelfEditHost {
    void showTitleBar();

    void showEditBar();
}
