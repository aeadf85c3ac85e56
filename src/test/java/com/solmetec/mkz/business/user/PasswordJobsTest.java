package com.solmetec.mkz.business.user;

import static com.solmetec.mkz.business.user.AccountJobsTest.afterClickPause;
import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.business.user.center.password.ModifyPasswordActivity;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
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
 * Resetting a forgotten password with an SMS code, and changing it while logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class PasswordJobsTest {
    private static final String PHONE = "13800000001";

    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(RuntimeEnvironment.getApplication());
        com.solmetec.mkz.SdkInitializer.initAll(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws InterruptedException {
        // The server keeps running: the process-wide HTTP client keeps the first dev host it saw.
        // Answers still under way land before the hooks are cleared.
        Thread.sleep(300);
        // Each test makes a new application, which registers its rx hooks again.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /** Puts the original password back, so that later tests in this process can still sign in. */
    private void restorePassword(String current) {
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount(PHONE, current).toBlocking().first();
        ComicApiClient.getInstance(app).modifyPassword(account.getUid(), account.getSign(), current, "secret1").toBlocking().first();
    }

    private String loginCode(String password) {
        return ComicApiClient.getInstance(app).loginAccount(PHONE, password).toBlocking().first().getCode();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ResetPasswordActivity reset = Robolectric.setupActivity(ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.username)).setText(PHONE);
        reset.findViewById(R.id.get_code).performClick();
        waitFor(() -> MockServer.smsCode(PHONE) != null);
        ((EditText) reset.findViewById(R.id.mkz_register_code)).setText(MockServer.smsCode(PHONE));
        ((EditText) reset.findViewById(R.id.mkz_register_password)).setText("newpass1");
        afterClickPause();
        reset.findViewById(R.id.mkz_reset_psw_submit).performClick();
        waitFor(() -> "200".equals(loginCode("newpass1")));
        assertEquals("101", loginCode("secret1"));
        restorePassword("newpass1");
    }

    @Test
    public void loggedInUserChangesThePassword() throws Exception {
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount(PHONE, "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
        ModifyPasswordActivity modify = Robolectric.setupActivity(ModifyPasswordActivity.class);
        ((EditText) modify.findViewById(R.id.old_pwd)).setText("secret1");
        ((EditText) modify.findViewById(R.id.new_pwd)).setText("changed1");
        afterClickPause();
        modify.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> modify.isFinishing());
        assertTrue("200".equals(loginCode("changed1")));
        restorePassword("changed1");
    }
}
