package com.solmetec.library.views.pulltorefresh;

/**
 * Handed the over-scroll of a wrapped list. A fling that over-scrolls past the end of the list,
 * without a touch, shows the end loading layout as refreshing when pulling from the end is
 * allowed.
 */
public final class OverScrollHelper {

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
        if (isTouchEvent || !view.isPullToRefreshOverScrollEnabled() || view.isRefreshing()) {
            return;
        }
        PullToRefreshBase.Mode mode = view.getMode();
        if (deltaY > 0 && (mode == PullToRefreshBase.Mode.PULL_FROM_END || mode == PullToRefreshBase.Mode.BOTH)) {
            view.refreshFromEnd();
        }
    }
}
