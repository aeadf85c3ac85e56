package com.solmetec.mkz.business.user.home;

import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;

import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Another user's home page shows that user as the server has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class UserHomeActivityTest {

    @After
    public void stopServer() throws InterruptedException {
        // The server keeps running: the process-wide HTTP client keeps the first dev host it saw.
        // Answers still under way land before the hooks are cleared.
        Thread.sleep(300);
        // Each test makes a new application, which registers its rx hooks again.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void homePageShowsTheUsersNickname() throws Exception {
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(RuntimeEnvironment.getApplication());
        com.solmetec.mkz.SdkInitializer.initAll(RuntimeEnvironment.getApplication());
        final UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
                UserHomeActivity.createIntent("10002", true).setClass(RuntimeEnvironment.getApplication(), UserHomeActivity.class)).setup().get();
        waitFor(() -> "画师小林".contentEquals(((TextView) home.findViewById(R.id.nickname)).getText()));
    }
}
