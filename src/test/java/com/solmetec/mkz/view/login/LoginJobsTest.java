/*
 * Drives the register, login, forgotten-password, bind and real-name activities under Robolectric
 * and checks each result both on screen and through MockServer. Helpers type into fields, read the
 * tv_notice text, request an SMS code and wait for MockServer to hold a new one, and call
 * MockServer's HTTP paths with name–value pairs. assertSignedIn checks that the stored member's
 * uid and sign are accepted by user/info/. signIn stores a member taken straight from
 * login/account/, so screens that need a signed-in user open without the login screen. The tests
 * after the rules marker check that wrong input is refused and leaves the account unchanged.
 */
package com.solmetec.mkz.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.mine.Setttings.RealVertifyActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The older sign-in screens against the server stand-in's websocket: register with an SMS code, log
 * in with phone and password, reset the password, bind an authorisation to a phone, verify the real
 * name; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class LoginJobsTest {

    @Before
    public void pointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        AppStatsManager.getInstance().reconnect();
        // The member is process-wide: each test starts signed out.
        UserManager.getInstance().save(null);
    }

    @After
    public void resetHooks() {
        // Each test makes a new application, which registers its rx hooks again.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Idles the main looper and sleeps 20 ms between checks, and fails after ten seconds with the
     * latest toast as the message.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Throws ClassCastException if id does not name an EditText on that activity.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String notice(Activity activity) {
        // Screens put validation and server messages in tv_notice; an empty string means nothing
        // is shown yet, which tests poll on.
        return ((TextView) activity.findViewById(R.id.tv_notice)).getText().toString();
    }

    /** Presses the code button and waits until the server has sent a new code. */
    static String requestCode(Activity activity, String phone) throws Exception {
        // Keeps the code held before the click, so an older code for this phone is not taken for
        // the new one; before is null when none was sent.
        String before = MockServer.smsCode(phone);
        type(activity, R.id.et_input_phone, phone);
        activity.findViewById(R.id.btn_get_v_code).performClick();
        // Waits for a non-null code that differs from before, so a resend of the identical code
        // would time out.
        waitFor(() -> MockServer.smsCode(phone) != null && !MockServer.smsCode(phone).equals(before));
        return MockServer.smsCode(phone);
    }

    /**
     * fields alternate name and value. For example, http("login/account/", "account", a,
     * "password", p) sends {account=a, password=p}. An odd count throws
     * ArrayIndexOutOfBoundsException on the last name, and a repeated name keeps its last value.
     */
    static JsonObject http(String path, String... fields) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            p.put(fields[i], fields[i + 1]);
        }
        return MockServer.call(path, p);
    }

    /** The stored member's sign opens the HTTP side too: one user store, one set of tokens. */
    static void assertSignedIn(String phone) {
        MemberBean member = UserManager.getInstance().getMemberBean();
        assertEquals(phone, member.getMobile());
        // Code "200" from user/info/ shows that the sign stored by the app is valid on the HTTP
        // side; the other tests read "101" from login/account/ as a refused login.
        assertEquals("200", http("user/info/", "uid", String.valueOf(member.getUid()), "sign", member.getLogin_sign()).get("code").getAsString());
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        String code = requestCode(register, "13900000021");
        type(register, R.id.et_get_v_code, code);
        type(register, R.id.et_input_password, "pass123");
        type(register, R.id.et_input_nick_name, "新读者");
        register.findViewById(R.id.tv_confirm).performClick();
        // Completion shows up as a stored member; the start of MainActivity is then read from the
        // recorded intents.
        waitFor(() -> UserManager.getInstance().getMemberBean() != null);
        assertSignedIn("13900000021");
        // The nickname typed on the screen reaches the server's user record.
        assertEquals("新读者", MockServer.user(String.valueOf(UserManager.getInstance().getMemberBean().getUid())).get("nickname").getAsString());
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.tv_login).performClick();
        // A successful login finishes the activity, so isFinishing marks the end.
        waitFor(login::isFinishing);
        assertSignedIn("13800000001");
        // Uid 10001 is the account MockServer holds for this phone; verifyRealName reads the same
        // user by that id.
        assertEquals(10001, UserManager.getInstance().getMemberBean().getUid());
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        // The account is created over HTTP first: request a code, then register with the code
        // MockServer just stored. The reset therefore starts from a known old password.
        http("register/code/", "mobile", "13900000041");
        http("register/account/", "mobile", "13900000041", "password", "oldpass1", "code", MockServer.smsCode("13900000041"));
        ForgetPasswordActivity forget = Robolectric.setupActivity(ForgetPasswordActivity.class);
        String code = requestCode(forget, "13900000041");
        type(forget, R.id.et_input_v_code, code);
        type(forget, R.id.et_new_password, "newpass9");
        forget.findViewById(R.id.tv_confirm).performClick();
        waitFor(forget::isFinishing);
        // After the reset, the old password is refused with 101 and the new one is accepted with
        // 200.
        assertEquals("101", http("login/account/", "account", "13900000041", "password", "oldpass1").get("code").getAsString());
        assertEquals("200", http("login/account/", "account", "13900000041", "password", "newpass9").get("code").getAsString());
    }

    @Test
    public void bindAuthorisationToNewPhone() throws Exception {
        // OUTH_TAG carries the authorisation as JSON text, and the NICKNAME_TAG value is checked
        // below as the server user's nickname.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class)
                .putExtra("OUTH_TAG", "{\"openid\":\"q1\"}").putExtra("NICKNAME_TAG", "QQ读者").putExtra("OUTH_ID_TAG", 101);
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        String code = requestCode(bind, "13900000031");
        type(bind, R.id.et_get_v_code, code);
        bind.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> UserManager.getInstance().getMemberBean() != null);
        assertSignedIn("13900000031");
        assertEquals("QQ读者", MockServer.user(String.valueOf(UserManager.getInstance().getMemberBean().getUid())).get("nickname").getAsString());
    }

    @Test
    public void verifyRealName() throws Exception {
        // The real-name screen is opened with a member already stored by signIn rather than
        // through the login screen.
        signIn("13800000001", "secret1");
        RealVertifyActivity verify = Robolectric.setupActivity(RealVertifyActivity.class);
        type(verify, R.id.et_name, "张三");
        // This id is accepted. wrongIdNumberIsRefusedAndTheButtonComesBack uses one that differs
        // only in the last character and expects a refusal.
        type(verify, R.id.et_id, "11010519491231002X");
        verify.findViewById(R.id.tv_vertify).performClick();
        waitFor(verify::isFinishing);
        assertEquals("张三", MockServer.user("10001").get("realname").getAsString());
    }

    private static void signIn(String phone, String password) {
        // Only uid and sign are copied into the member, so its mobile stays unset.
        JsonObject account = http("login/account/", "account", phone, "password", password).getAsJsonObject("data");
        MemberBean member = new MemberBean();
        member.setUid(account.get("uid").getAsInt());
        member.setLogin_sign(account.get("sign").getAsString());
        UserManager.getInstance().save(member);
    }

    // ---- rules ----

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "wrong11");
        login.findViewById(R.id.tv_login).performClick();
        // The toast carries the server's reason text; the screen then stays open and no member is
        // stored.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(UserManager.getInstance().getMemberBean());
    }

    @Test
    public void registerNeedsTheCodeSentToThatPhone() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        String code = requestCode(register, "13900000022");
        // Picks a six-digit code that is sure to differ from the real one: 222222 if the real code
        // is 111111, otherwise 111111.
        type(register, R.id.et_get_v_code, code.equals("111111") ? "222222" : "111111");
        type(register, R.id.et_input_password, "pass123");
        type(register, R.id.et_input_nick_name, "读者");
        register.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !notice(register).isEmpty());
        assertEquals("验证码错误", notice(register));
        // A 101 from login/account/ shows that no account was created with that password.
        assertEquals("101", http("login/account/", "account", "13900000022", "password", "pass123").get("code").getAsString());
    }

    @Test
    public void codeIsRequestedOnlyForAPhoneNumber() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // A five-digit number is refused without any wait: the notice shows phone_invalid, the
        // button stays enabled, and MockServer holds no code for it.
        type(register, R.id.et_input_phone, "12345");
        register.findViewById(R.id.btn_get_v_code).performClick();
        assertEquals(register.getString(R.string.phone_invalid), notice(register));
        assertTrue(register.findViewById(R.id.btn_get_v_code).isEnabled());
        assertNull(MockServer.smsCode("12345"));
    }

    @Test
    public void resetWithWrongCodeKeepsThePassword() throws Exception {
        ForgetPasswordActivity forget = Robolectric.setupActivity(ForgetPasswordActivity.class);
        String code = requestCode(forget, "13800000001");
        type(forget, R.id.et_input_v_code, code.equals("111111") ? "222222" : "111111");
        type(forget, R.id.et_new_password, "other123");
        forget.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !notice(forget).isEmpty());
        assertEquals("验证码错误", notice(forget));
        assertFalse(forget.isFinishing());
        // The original password still logs in, so the failed reset changed nothing.
        assertEquals("200", http("login/account/", "account", "13800000001", "password", "secret1").get("code").getAsString());
    }

    @Test
    public void wrongIdNumberIsRefusedAndTheButtonComesBack() throws Exception {
        signIn("13800000001", "secret1");
        RealVertifyActivity verify = Robolectric.setupActivity(RealVertifyActivity.class);
        type(verify, R.id.et_name, "张三");
        type(verify, R.id.et_id, "110105194912310021");
        verify.findViewById(R.id.tv_vertify).performClick();
        // The button coming back enabled marks the screen's answer, after which the notice is
        // read.
        waitFor(() -> verify.findViewById(R.id.tv_vertify).isEnabled());
        assertEquals("身份证号码有误", notice(verify));
        assertFalse(verify.isFinishing());
    }
}
