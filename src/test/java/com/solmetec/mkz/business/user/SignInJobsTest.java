/*
 * Signs users in through LoginActivity, either with a password or with an SMS code after the
 * slider check, and follows what comes next. Adults stay on MainActivity, the youth-mode user is
 * sent to YountHomeActivity, a passwordless account is led to SetPasswordActivity, and a session
 * changes its password and then binds a phone. Unlike the other suites here, both setup and
 * teardown stop MockServer, so each test starts from the server's data file and its changes do not
 * reach other tests. Main screens are built through openMain and kept in mains, so teardown can
 * pause, stop and destroy them.
 */
package com.solmetec.mkz.business.user;

import static com.solmetec.mkz.business.user.AccountJobsTest.afterClickPause;
import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.business.main.mine.StartYountActivity;
import com.solmetec.mkz.business.main.mine.YountHomeActivity;
import com.solmetec.mkz.business.user.center.UserSettingActivity;
import com.solmetec.mkz.business.user.center.password.ModifyPasswordActivity;
import com.solmetec.mkz.business.user.center.password.SetPasswordActivity;
import com.solmetec.mkz.business.user.center.phone.BindPhoneActivity;
import com.solmetec.mkz.common.utils.DialogHelper;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signing in with a password or an SMS code against the server stand-in (server-data.json: 10001
 * and 10003 are adults, 10004 is a youth-mode user, 10005 has no password of its own), the
 * youth-mode prompt and home, and the password screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class SignInJobsTest {

    private Application app;
    /** The main screens opened here: closed after the test, so that no later test's events reach them. */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /**
     * Builds and sets up a MainActivity, records its controller for teardown, and returns the
     * activity of that controller, the last one in mains.
     */
    private MainActivity openMain() {
        mains.add(Robolectric.buildActivity(MainActivity.class).setup());
        return mains.get(mains.size() - 1).get();
    }

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fresh server data: other tests change passwords and send codes.
        MockServer.stop();
        // After the restart, the host returned by start is stored in DevPrefs again before the
        // SDKs are initialised.
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        SdkInitializer.initAll(app);
        // Each test begins as a guest; without this, the isLogin wait in logIn could pass at once
        // with an old session.
        UserManager.getInstance().logout(app);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Controllers are closed in the order they were opened; the list needs no clearing because
        // JUnit makes a new test instance for each test method.
        for (ActivityController<MainActivity> main : mains) {
            main.pause().stop().destroy();
        }
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
        // The next test starts from the data file again.
        MockServer.stop();
    }

    /**
     * Uses the password tab of LoginActivity: it switches to the tab, fills in the phone and
     * password, ticks cb and submits, then waits until UserManager reports a login.
     */
    private void logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        afterClickPause();
        login.findViewById(R.id.switch_to_password).performClick();
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        afterClickPause();
        login.findViewById(R.id.login).performClick();
        waitFor(() -> UserManager.isLogin());
    }

    @Test
    public void adultStaysOnMainAndYoungUserGetsTheYouthHome() throws Exception {
        logIn("13800000001", "secret1");
        // For an adult, the main screen must not be finishing after setup.
        assertFalse(openMain().isFinishing());

        // The adult is logged out before the youth user's login, or the isLogin wait in logIn
        // would pass at once with the old session.
        UserManager.getInstance().logout(app);
        logIn("13800000004", "secret4");
        MainActivity main = openMain();
        // The youth user's main screen starts YountHomeActivity, and that intent is then used to
        // build the youth home itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YountHomeActivity.class.getName(), next.getComponent().getClassName());
        YountHomeActivity youth = Robolectric.buildActivity(YountHomeActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) youth.findViewById(R.id.comics_list_rv);
        // The footer and the youth home's comics.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void youthPromptOpensTheYouthModeScreen() {
        MainActivity main = openMain();
        // Shows the minor-mode dialog directly, with null as its second argument, instead of
        // waiting for the app to raise it.
        DialogHelper.showMinorModeDialog(main, null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The button text must not be empty, so a missing string would fail here before the click.
        assertFalse(((TextView) prompt.findViewById(R.id.tv_to_young)).getText().toString().isEmpty());
        prompt.findViewById(R.id.tv_to_young).performClick();
        assertEquals(StartYountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeSignsInAndAnAccountWithoutPasswordSetsItsFirst() throws Exception {
        // 10005 came from a third-party sign-in: no password of its own.
        final String phone = "13800000005";
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        afterClickPause();
        // With a phone number entered, the code button starts SlideVerifyActivity for a result,
        // and the SMS code is awaited only after that result is handed back.
        login.findViewById(R.id.get_code).performClick();
        Intent verify = shadowOf(login).getNextStartedActivityForResult().intent;
        // The slider page is built from a copy of the started intent, and the original is passed
        // to receiveResult below to match the request.
        SlideVerifyActivity slide = Robolectric.buildActivity(SlideVerifyActivity.class, new Intent(verify)).setup().get();
        // The slider page's script reports a passed check.
        slide.new VerifyJsBridge().getSliderVerifySuccessResult("token", "session", "sig");
        // Hands the slider's result code and intent back to the login screen by hand, since
        // Robolectric does not deliver results on its own.
        shadowOf(login).receiveResult(verify, shadowOf(slide).getResultCode(), shadowOf(slide).getResultIntent());
        waitFor(() -> MockServer.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.verification_code)).setText(MockServer.smsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        afterClickPause();
        login.findViewById(R.id.login).performClick();
        // Waiting on needSetNewPassword shows both that the login finished and that the account
        // has no password of its own.
        waitFor(() -> UserManager.getInstance().getUserInfo().needSetNewPassword());
        assertEquals("10005", UserManager.getInstance().getUid());

        UserSettingActivity userSettings = Robolectric.setupActivity(UserSettingActivity.class);
        afterClickPause();
        // For this account the password row opens SetPasswordActivity, whose intent is then used
        // to build that screen.
        userSettings.findViewById(R.id.user_password).performClick();
        Intent next = shadowOf(userSettings).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        ((EditText) set.findViewById(R.id.edit)).setText("first5");
        afterClickPause();
        set.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> set.isFinishing());
        // Logs in straight through the API with the new password; code 200 means the server now
        // holds first5.
        assertEquals("200", ComicApiClient.getInstance(app).loginAccount(phone, "first5").toBlocking().first().getCode());
    }

    @Test
    public void afterAPasswordChangeTheSessionBindsAPhone() throws Exception {
        // Using 10003 leaves 10001's password, which other suites log in with, untouched, and the
        // server restart in teardown restores the data file anyway.
        logIn("13800000003", "secret3");
        ModifyPasswordActivity modify = Robolectric.setupActivity(ModifyPasswordActivity.class);
        ((EditText) modify.findViewById(R.id.old_pwd)).setText("secret3");
        ((EditText) modify.findViewById(R.id.new_pwd)).setText("changed3");
        afterClickPause();
        modify.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> modify.isFinishing());

        final String phone = "13900000051";
        BindPhoneActivity bind = Robolectric.setupActivity(BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        afterClickPause();
        bind.findViewById(R.id.get_code).performClick();
        waitFor(() -> MockServer.smsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.code)).setText(MockServer.smsCode(phone));
        afterClickPause();
        bind.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> bind.isFinishing());
        // The bind goes through after the password change, which shows the session was still
        // accepted; the new mobile in UserManager's user info is the proof.
        assertEquals(phone, UserManager.getInstance().getUserInfo().getMobile());
    }
}
