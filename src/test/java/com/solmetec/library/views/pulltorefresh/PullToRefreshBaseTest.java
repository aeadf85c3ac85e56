package com.solmetec.library.views.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The list screens refresh by pulling their list down past the header and letting go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshBaseTest {

    private final int[] refreshes = new int[1];
    private final int[] recordChecks = new int[1];

    private PullToRefreshListView newList() {
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshes[0]++;
            }
        });
        view.setIRecordCheckCallBack(new PullToRefreshBase.IRecordCheckCallBack() {
            @Override
            public void onRecordCheck() {
                recordChecks[0]++;
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    private static void pull(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + distance * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesOnceAndCompletingResets() {
        PullToRefreshListView view = newList();
        pull(view, 400);
        assertTrue(view.isRefreshing());
        assertEquals(1, refreshes[0]);

        // A second pull while refreshing starts nothing.
        pull(view, 400);
        assertEquals(1, refreshes[0]);

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(1, recordChecks[0]);
        assertEquals(0, view.getHeaderLayout().getLayoutParams().height);
    }

    @Test
    public void shortPullsAndDisabledModeDoNotRefresh() {
        PullToRefreshListView view = newList();
        pull(view, 40);
        assertFalse(view.isRefreshing());

        view.setMode(PullToRefreshBase.Mode.DISABLED);
        pull(view, 400);
        assertFalse(view.isRefreshing());
        assertEquals(0, refreshes[0]);

        // Completing when nothing refreshes reports nothing.
        view.onRefreshComplete();
        assertEquals(0, recordChecks[0]);
    }
}
