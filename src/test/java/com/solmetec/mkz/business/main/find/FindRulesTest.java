/*
 * Checks three rules of the article screen and its comment adapter: a second send right after the
 * first does not post a second comment, sending while signed out starts LoginActivity for a
 * result, and CommentAdapter keeps at most one footer row however often it is shown, leaving only
 * that footer out of getDataCount. Setup is the same as in FindJobsTest: a newly started mock
 * server, the app key "dev" and no saved account. open and pump are local copies of the helpers
 * there, with open pumping 2000 ms instead of 3000.
 */
package com.solmetec.mkz.business.main.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaPlugins;

/** Rules of the article screen's comment bar and comment list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class FindRulesTest {
    /**
     * Set in setup from the Robolectric application and used to sign in.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceInfo.appKey = "dev";
        MockServer.stop();
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        SdkInitializer.initAll(app);
        UserManager.getInstance().logout(app);
    }

    @After
    public void resetRx() throws InterruptedException {
        // Waits 300 ms of real time and then resets RxJavaPlugins, so hooks from this test are
        // cleared before the next.
        Thread.sleep(300);
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void aSecondSendWithinTheWaitIsDropped() {
        UserManager.getInstance().saveAccountInfo(app,
                ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
        FindWebViewActivity page = open();
        ((TextView) page.findViewById(R.id.edit)).setText("第一条");
        page.findViewById(R.id.send).performClick();
        ((TextView) page.findViewById(R.id.edit)).setText("第二条");
        // The second send follows the first with no pumping in between, so the first is still in
        // flight.
        page.findViewById(R.id.send).performClick();
        pump(3000);
        List<CommentBean> listed = CommentApiClient.getCommentApi().getCommentsSorted("1101", 1, 50, "201", "1")
                .toBlocking().first().getDataList(1);
        // The server held one comment before, so two rows means only the first send was posted;
        // three would mean both were.
        assertEquals(2, listed.size());
        assertEquals("第一条", listed.get(0).getContent());
    }

    @Test
    public void sendingSignedOutOpensLogin() {
        FindWebViewActivity page = open();
        ((TextView) page.findViewById(R.id.edit)).setText("你好");
        page.findViewById(R.id.send).performClick();
        // getNextStartedActivityForResult returns null when nothing was started, and the next line
        // then throws; the login screen must be started for a result, not plainly.
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void placeholderRowsAreKeptSingleAndOnlyTheFooterIsNotCounted() {
        CommentBean comment = new CommentBean();
        comment.setCommentId("9");
        List<CommentBean> rows = new ArrayList<>();
        rows.add(comment);
        // The adapter is built with null as its first argument and no screen, so only its row
        // counting is exercised.
        CommentAdapter adapter = new CommentAdapter(null, rows, app);
        adapter.setLoadingShown(true);
        adapter.setFooterShown(true);
        // Showing the footer a second time adds no row: one comment, one loading row and one
        // footer give 3 items.
        adapter.setFooterShown(true);
        assertEquals(3, adapter.getItemCount());
        // getDataCount counts the comment and the loading row but not the footer, so it gives 2.
        assertEquals(2, adapter.getDataCount());
        adapter.setFooterShown(false);
        adapter.setLoadingShown(false);
        // Hiding both placeholders leaves only the comment row.
        assertEquals(1, adapter.getItemCount());
    }

    private FindWebViewActivity open() {
        Intent intent = FindWebViewActivity.buildIntent("https://article.readapp.example/article/1101.html", "发现", "0");
        FindWebViewActivity page = Robolectric.buildActivity(FindWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // Reporting progress 100 to the chrome client marks the page load as complete.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        pump(2000);
        return page;
    }

    /**
     * Same as FindJobsTest.pump: each round moves the main looper 50 ms and sleeps 20 ms until the
     * given real time has passed.
     */
    private static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
