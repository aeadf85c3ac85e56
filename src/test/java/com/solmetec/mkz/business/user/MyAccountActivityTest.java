/*
 * Drives MyAccountActivity under Robolectric against MockServer, first as a guest and then after a
 * login made straight through ComicApiClient while the page stays open. Setup points the app at
 * the server's address, runs both SdkInitializer steps and logs out through UserManager, so each
 * test starts as a guest. Teardown waits briefly and resets the RxJava hooks, and it leaves the
 * server running. The login test reads its expected name and funds from MockServer's current
 * record for 10001. It checks the other fields only once the money text matches that record.
 */
package com.solmetec.mkz.business.user;

import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solmetec.mkz.R;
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
 * The older account page: a guest sees the login prompt, and a login elsewhere redraws the page
 * with the user's name and funds as the server has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class MyAccountActivityTest {
    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MockServer.start() returns the host that DevPrefs stores for the app, so the app's API
        // calls go to MockServer.
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        com.solmetec.mkz.SdkInitializer.initAll(app);
        // Logging out here makes the page open in its guest state, whatever session an earlier
        // test left in the UserManager singleton.
        UserManager.getInstance().logout(app);
    }

    @After
    public void stopServer() throws InterruptedException {
        // The pause lets answers still under way arrive before the rx hooks are cleared for the
        // next test's application.
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void guestPageIsRedrawnWithTheFundsAfterALogin() throws Exception {
        final MyAccountActivity page = Robolectric.setupActivity(MyAccountActivity.class);
        TextView hint = (TextView) page.findViewById(R.id.tv_login_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Only the closing "请登录" is coloured.
        Spanned text = (Spanned) hint.getText();
        // Index 0 needs at least one coloured span; with none the array access throws and the test
        // fails before the text check.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("请登录", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());

        UserManager user = UserManager.getInstance();
        // Other tests of this process may change the user's phone, password or funds: read the current ones.
        final com.google.gson.JsonObject me = MockServer.user("10001");
        user.saveAccountInfo(app, ComicApiClient.getInstance(app)
                .loginAccount(me.get("mobile").getAsString(), me.get("password").getAsString()).toBlocking().first());
        // The page is not recreated after this point, so the checks below test that the page
        // already on screen is updated.
        user.refreshFundInfo(app);
        final TextView money = (TextView) page.findViewById(R.id.tv_money);
        // Only the gold figure is waited on; the ticket, name and VIP texts are checked once,
        // after the gold has arrived.
        waitFor(() -> me.get("gold").getAsString().contentEquals(money.getText()));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(me.get("ticket").getAsString(), ((TextView) page.findViewById(R.id.tv_month_ticket)).getText().toString());
        assertEquals(me.get("username").getAsString(), ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("您目前不是VIP会员", ((TextView) page.findViewById(R.id.tv_vip_info)).getText().toString());
    }

    @Test
    public void loginPromptOpensTheLoginScreenAndClosesThePage() {
        MyAccountActivity page = Robolectric.setupActivity(MyAccountActivity.class);
        page.findViewById(R.id.tv_login_hint).performClick();
        // getNextStartedActivity returns the intent the click started; it must name LoginActivity,
        // and the account page must also be finishing.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
