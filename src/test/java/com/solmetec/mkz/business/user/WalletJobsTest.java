package com.solmetec.mkz.business.user;

import static com.solmetec.mkz.business.user.AccountJobsTest.afterClickPause;
import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solmetec.mkz.R;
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
 * Wallet jobs of a user who signs in with phone and password: the balances, the charge, ticket,
 * charm and pendant screens, the exchange codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class WalletJobsTest {
    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        com.solmetec.mkz.SdkInitializer.initAll(app);
        // The user state is process-wide: start each test logged out.
        UserManager.getInstance().logout(app);
    }

    @After
    public void stopServer() throws InterruptedException {
        // The server keeps running: the process-wide HTTP client keeps the first dev host it saw.
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /** Signs in through the login screen, as the user does. */
    private void signIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        afterClickPause();
        login.findViewById(R.id.switch_to_password).performClick();
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        afterClickPause();
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void signingInFillsTheBalances() throws Exception {
        signIn();
        assertEquals(120, UserManager.getInstance().getFundInfo().getGold());
    }
}
