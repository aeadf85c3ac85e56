package com.solmetec.mkz;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job: first start behind the privacy prompt, then the welcome pages; later starts
 * go on to the gender choice or the main screen and its first tab, also after leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkzApplication.class)
public class StartActivityTest {

    @Before
    public void pointAtServer() throws Exception {
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void resetRx() {
        // The application registers its scheduler hook once per process; each test boots it anew.
        RxJavaPlugins.getInstance().reset();
    }

    private StartActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent).setup();
        return controller.get();
    }

    /** Lets the app's one-second start delay (a background timer) reach the main thread. */
    private void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void firstStartAsksForConsentThenShowsWelcome() throws Exception {
        StartActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.agree_tv).performClick();
        settle(1500);

        assertFalse(privacy.isShowing());
        assertFalse(SpDataUtils.get("mkz_first_start_new", true));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof WelcomeFragment);

        // Three welcome pages, three seconds each, then the last one closes into the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(13, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoiceSexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartGoesToGenderChoiceOrMainAndBackIn() throws Exception {
        SpDataUtils.putSync("mkz_first_start_new", false);
        // What the application does on a start after consent was given.
        SdkInitializer.initSdks(RuntimeEnvironment.getApplication());
        StartActivity first = launch();
        settle(1500);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ChoiceSexActivity.class.getName(), next.getComponent().getClassName());

        PrefsUtils.getDefaultPrefs(first).edit().putBoolean("mkz_gender_has_selected", true).commit();
        StartActivity second = launch();
        settle(1500);
        next = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());

        // The first tab shows the server's recommendation rows.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle(3000);
        ListView rows = main.get().findViewById(R.id.recommend_list);
        assertTrue(rows.getAdapter().getCount() > 0);

        // The user leaves the app and starts it again: the start (advert) leads into main again.
        main.pause().stop();
        StartActivity third = launch();
        settle(5000);
        next = shadowOf(third).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStartAdvertThatClosesOnTapStaysUntilItsCountdownEnds() throws Exception {
        SpDataUtils.putSync("mkz_first_start_new", false);
        PrefsUtils.getDefaultPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("mkz_gender_has_selected", true).commit();
        // A stored start advert of three seconds whose tap (action type 3) only closes it, and its picture.
        File dir = RuntimeEnvironment.getApplication().getDir("ad", Context.MODE_PRIVATE);
        FileOutputStream json = new FileOutputStream(new File(dir, "start_advert"));
        json.write(("{\"id\":\"801\",\"is_skip\":\"1\",\"skip_title\":\"跳过\",\"show_time\":\"3\",\"start_time\":\"1700000000\","
                + "\"end_time\":\"1900000000\",\"content\":[{\"type\":\"1\",\"url\":\"img/advert/801.png\",\"action_type\":\"3\"}]}").getBytes("UTF-8"));
        json.close();
        FileOutputStream png = new FileOutputStream(new File(dir, "0"));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();

        StartActivity activity = launch();
        settle(2500);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof StartAdFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
