/*
 * Builds a three-page LoopViewPager inside a bare activity and attaches a LoopCircleIndicator1 to
 * it. A caller's page listener is then set through the indicator, so the indicator must pass
 * selections on to that listener and still update its own dots. One page change is checked on both
 * sides: the position the listener receives and the scale of the dots.
 */
package com.solmetec.mkz.common.views.autopager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmetec.library.views.autopage.LoopViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The banner's dots follow the pages, also when the banner listens to the pages through them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.library.base.BaseApplication.class)
public class LoopCircleIndicator1Test {

    @Test
    public void dotsFollowThePagesWithTheCallersListenerSet() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoopViewPager pager = new LoopViewPager(activity);
        // The adapter only reports three pages and never builds any views, which is enough for
        // selection events to fire.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        LoopCircleIndicator1 indicator = new LoopCircleIndicator1(activity);
        indicator.setViewPager(pager);
        // The one-element array lets the anonymous listener write the position it receives. The
        // value -1 means no selection has arrived yet.
        final int[] selected = {-1};
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }
        });
        pager.setCurrentItem(1);
        // Runs the main-thread work due within one second, so any delayed dot update has happened
        // before the scales are read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, selected[0]);
        // The selected dot is drawn large, the one left small.
        assertEquals(1.5f, indicator.getChildAt(1).getScaleX(), 0.01f);
        assertEquals(1.0f, indicator.getChildAt(0).getScaleX(), 0.01f);
    }
}
