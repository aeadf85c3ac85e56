package com.solmetec.library.views.pulltorefresh;

/**
 * Told of every scroll of an ObservableScrollView.
 */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
