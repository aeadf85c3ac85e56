/*
 * Extends the default AppBarLayout behavior so that a non-touch (fling) nested scroll is stopped
 * once the app bar reaches an edge. Both nested-scroll callbacks first run the default handling,
 * then pass their vertical delta to stopNestedScrollAtEdge. Pre-scroll passes dy and scroll passes
 * dyUnconsumed. Touch-driven scrolling is never stopped here.
 */
package com.solmetec.mkz.business.main.rank;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public final class AppBarHeaderBehavior extends AppBarLayout.Behavior {
    public AppBarHeaderBehavior() {
        super();
    }

    public AppBarHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, final AppBarLayout child, View target, int dx, int dy, int[] consumed,
                                  int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // This runs after super, so getTopAndBottomOffset already includes what this step
        // consumed.
        stopNestedScrollAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
    }

    private void stopNestedScrollAtEdge(int dy, final AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int offset = getTopAndBottomOffset();
            // An offset of 0 is fully expanded, and an offset of minus the total scroll range is
            // fully collapsed. With a range of 300, an offset of -300 and a dy above 0, the fling
            // is stopped.
            if ((dy < 0 && offset == 0) || (dy > 0 && offset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
