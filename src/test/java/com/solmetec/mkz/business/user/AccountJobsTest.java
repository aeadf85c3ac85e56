package com.solmetec.mkz.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The account jobs against the server stand-in: register with a phone, an SMS code and a
 * password, log out from the settings screen, log in again with phone and password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(RuntimeEnvironment.getApplication());
        com.solmetec.mkz.SdkInitializer.initAll(RuntimeEnvironment.getApplication());
        // The user state is process-wide: start each test logged out.
        UserManager.getInstance().logout(app);
    }

    @After
    public void stopServer() throws InterruptedException {
        // The server keeps running: the process-wide HTTP client keeps the first dev host it saw.
        // Answers still under way land before the hooks are cleared.
        Thread.sleep(300);
        // Each test makes a new application, which registers its rx hooks again.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /** Runs the main looper until the condition holds, the answers coming from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out, last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** ClickUtils drops a click that follows the last one within a second. */
    public static void afterClickPause() throws InterruptedException {
        Thread.sleep(1100);
    }

    @Test
    public void registerLogOutAndLogInAgainWithPhoneAndPassword() throws Exception {
        final String phone = "13900000009";
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.username)).setText(phone);
        register.findViewById(R.id.get_code).performClick();
        waitFor(() -> MockServer.smsCode(phone) != null);
        ((EditText) register.findViewById(R.id.mkz_register_code)).setText(MockServer.smsCode(phone));
        ((EditText) register.findViewById(R.id.mkz_register_password)).setText("pass123");
        ((CheckBox) register.findViewById(R.id.agree_checkbox)).setChecked(true);
        afterClickPause();
        register.findViewById(R.id.mkz_register_button).performClick();
        waitFor(() -> UserManager.isLogin());
        String uid = UserManager.getInstance().getUid();

        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        afterClickPause();
        settings.findViewById(R.id.setting_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        assertFalse(UserManager.isLogin());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        afterClickPause();
        login.findViewById(R.id.switch_to_password).performClick();
        // The password panel shows; the older login screen's fields share the layout but not this screen.
        assertTrue(login.findViewById(R.id.account).isShown());
        assertFalse(login.findViewById(R.id.et_phone).isShown());
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("pass123");
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        afterClickPause();
        login.findViewById(R.id.login).performClick();
        waitFor(() -> UserManager.isLogin());
        assertEquals(uid, UserManager.getInstance().getUid());
    }
}
