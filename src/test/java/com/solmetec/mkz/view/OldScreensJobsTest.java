/*
 * Exercises three behaviours of older screens on a fixed 360×640 dp xhdpi screen. Five taps on the
 * agreement text start AppInfoActivity. The image viewer keeps its guide dots in step with its
 * pager and closes when a photo is tapped. ChangeInfoActivity finishes itself when it is opened
 * with no extras.
 */
package com.solmetec.mkz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.solmetec.lib.widget.MultiTouchViewPager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.view.mine.Setttings.AgreementActivity;
import com.solmetec.mkz.view.mine.Setttings.AppInfoActivity;
import com.solmetec.mkz.view.mine.Setttings.ChangeInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * Jobs only the older app version's screens offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.library.base.BaseApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class OldScreensJobsTest {

    @Test
    public void fiveQuickTapsOnTheAgreementOpenTheAppInfo() {
        // Advances the main looper's clock before the screen opens. The clicks below do not
        // advance it, so all five land at the same moment and count as quick.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        AgreementActivity agreement = Robolectric.setupActivity(AgreementActivity.class);
        // Four taps are one short, so no activity may have started yet. The fifth tap below starts
        // AppInfoActivity.
        for (int i = 0; i < 4; i++) {
            agreement.findViewById(R.id.tv_test_agreement).performClick();
        }
        assertNull(shadowOf(agreement).getNextStartedActivity());
        agreement.findViewById(R.id.tv_test_agreement).performClick();
        Intent info = shadowOf(agreement).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), info.getComponent().getClassName());
    }

    @Test
    public void theImageViewerMarksTheShownPageAndCloses() {
        // Passes three image addresses and position 1, so the viewer starts on the middle image
        // and its second dot is the selected one.
        Intent intent = new Intent().putStringArrayListExtra("imgurls",
                new java.util.ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png", "http://127.0.0.1:9/c.png")))
                .putExtra("position", 1);
        intent.setClassName("com.solmetec.mkz", ImageViewActivity.class.getName());
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        LinearLayout dots = viewer.findViewById(R.id.guideGroup);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(1).isSelected());

        MultiTouchViewPager pager = viewer.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        assertFalse(dots.getChildAt(1).isSelected());
        assertTrue(dots.getChildAt(2).isSelected());

        // A down and an up at the same point, 50 ms apart, form a single tap on the first photo,
        // which the viewer answers by finishing.
        long now = SystemClock.uptimeMillis();
        android.view.View photo = pager.getChildAt(0);
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs one second of main-looper work, so any posted reaction to the tap has happened
        // before isFinishing is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aScreenMissingItsExtraClosesWithoutBindingItsViews() {
        // Started with no intent extras at all.
        ChangeInfoActivity change = Robolectric.setupActivity(ChangeInfoActivity.class);
        assertTrue(change.isFinishing());
    }
}
