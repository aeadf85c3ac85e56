/*
 * Turns the pager one page per interval with a Runnable that posts itself again on a main-looper
 * Handler. startAutoScroll arms it, while stopAutoScroll and detaching from the window cancel it.
 * A touch pauses it from down until up or cancel. On each run the Runnable checks autoScroll and
 * the adapter again, so it stops posting itself once auto scroll is off or there are fewer than
 * two pages.
 */
package com.solmetec.library.views.autopage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A banner pager that turns to the next page every interval while auto scroll runs, and pauses
 * while the user touches it.
 */
public class AutoScrollViewPager extends LoopViewPager {
    /**
     * Milliseconds between page turns until setInterval changes them.
     */
    public static final long DEFAULT_INTERVAL = 3000;

    public interface OnScrollCallBack {
        void onScroll();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    private OnScrollCallBack scrollCallBack;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!autoScroll || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            // The modulo wraps the last page back to the first: with 5 pages at item 4, the next
            // item is (4 + 1) % 5 = 0, shown with a smooth scroll.
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            if (scrollCallBack != null) {
                scrollCallBack.onScroll();
            }
            // It posts itself again only after a turn, which keeps the cycle running; the early
            // return ends it.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setScrollCallBack(OnScrollCallBack callBack) {
        scrollCallBack = callBack;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first means repeated starts leave only one pending turn rather than stacking
        // several.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down cancels the pending turn, so the page does not move under the
                // user.
                handler.removeCallbacks(next);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Lifting the finger waits a full interval before the next turn; this runs only
                // while autoScroll is on.
                handler.postDelayed(next, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the Runnable stops once the view is off the window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
