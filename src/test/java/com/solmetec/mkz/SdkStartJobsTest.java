/*
 * Robolectric tests that boot the application against a local mock server and check what its SDK
 * start leaves behind. Before each test the dev host points at MockServer and both start steps
 * run; after each, RxJava's plugin hooks are reset. Tests cover a push-open broadcast starting its
 * link, the version on the settings screen, and video credentials fetched anew.
 */
package com.solmetec.mkz;

import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.solmetec.mkz.business.read.ReadPlayerManager;
import com.solmetec.mkz.business.user.SettingActivity;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What the start sets up: the push receiver, the app version and the video credentials fetched
 * through the app's own HTTP client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class SdkStartJobsTest {
    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set before the start calls below, so they run with the mock server as the dev host.
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        SdkInitializer.initAll(app);
    }

    @After
    public void resetRx() throws InterruptedException {
        // Gives background work started by the test time to end before the hooks are reset.
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void anOpenedPushNotificationOpensItsLink() {
        // What the push SDK broadcasts when the user taps one of its notifications.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", "{\"link\":\"xmtj://mkz/message\"}");
        app.sendBroadcast(opened);
        // Delivers the queued broadcast on the main looper before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("xmtj://mkz/message", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsShowTheAppVersion() throws Exception {
        // The main-process start runs once a process and other tests set the version: start again.
        java.lang.reflect.Field started = SdkInitializer.class.getDeclaredField("mainProcessStarted");
        started.setAccessible(true);
        // The field is static, so the target is null; false lets the next initMainProcess run its
        // start again.
        started.set(null, false);
        SdkInitializer.initMainProcess(app);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(settings.getString(R.string.mkz_current_version, "1.0.0"),
                ((TextView) settings.findViewById(R.id.setting_version_text)).getText().toString());
    }

    @Test
    public void videoCredentialsComeThroughTheDevHost() throws Exception {
        // Clearing first means the wait below passes only on credentials fetched in this test, not
        // ones left by another.
        ReadPlayerManager.getInstance().setStsInfo(null);
        ReadPlayerManager.getInstance().fetchStsInfo();
        waitFor(() -> ReadPlayerManager.getInstance().getStsInfo() != null);
    }
}
