package com.umeng.app.pro;

/**
 * Told how far a tab page has scrolled, so the host can move its header. Written from its callers.
 */
public interface OnTabScrollListener {
    void onTabScrolled(int offsetX, int offsetY);
}
