/*
 * Exercises SettingsActivity under Robolectric on a 360x640dp xhdpi screen without a server. It
 * taps the two switches and reads AppPrefs back, then registers Router routes that record what
 * opens and clicks the rows before and after a member is saved. Member state lives in UserManager,
 * so signOut clears it after each test.
 */
package com.solmetec.mkz.view.mine.Setttings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solmetec.lib.router.Router;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.tools.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The older settings screen: its two switches are stored and shown again; its rows open their
 * screens through the Router, my info and feedback only for a signed-in member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.library.base.BaseApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

    @After
    public void signOut() {
        UserManager.getInstance().save(null);
    }

    private static void tap(View view) {
        // Sends a full down and up pair at (5,5), 50 ms apart, so the view's touch handling runs
        // instead of only its click listener.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void theSwitchesAreStoredAndShownAgain() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        tap(settings.findViewById(R.id.sv_open_flow));
        tap(settings.findViewById(R.id.sv_open_outo_delete_cache));
        // One tap each turns both switches from 0 to 1.
        assertEquals(1, AppPrefs.getInstance().getOpenFlow(app));
        assertEquals(1, AppPrefs.getInstance().getAutoDeleteCache(app));

        // A new screen shows the stored "on", so a tap turns it off.
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        tap(again.findViewById(R.id.sv_open_flow));
        assertEquals(0, AppPrefs.getInstance().getOpenFlow(app));
        // The cache switch was not tapped on the new screen, so it stays at 1.
        assertEquals(1, AppPrefs.getInstance().getAutoDeleteCache(app));
    }

    @Test
    public void myInfoAsksForSignInFirstWhileAboutOpensAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> opened = new ArrayList<>();
        // The login and my-info routes get callbacks that only record the route name, so opening
        // them starts no activity.
        Router.getInstance().init(app);
        for (final String route : new String[]{"LoginActivity", MyInfoActivity.MyInfoActivity_START_TAG}) {
            Router.getInstance().register(route, new Router.RouteCallback() {
                @Override
                public void run(Router.RouteParams params) {
                    opened.add(route);
                }
            });
        }
        // About is registered as a class, so opening it starts a real activity, which the
        // application shadow records.
        Router.getInstance().register("AboutActivity", AboutActivity.class);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);

        // With no member saved, the my-info row opens only the login route.
        settings.findViewById(R.id.rl_my_info).performClick();
        assertEquals("[LoginActivity]", opened.toString());

        // After a member with uid 7 is saved, the same row opens my info instead of login.
        MemberBean member = new MemberBean();
        member.setUid(7);
        UserManager.getInstance().save(member);
        settings.findViewById(R.id.rl_my_info).performClick();
        assertEquals("[LoginActivity, MyInfoActivity]", opened.toString());

        // Neither recorded route started an activity, so the next started activity must be the
        // about screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        settings.findViewById(R.id.rl_about_mkz).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
