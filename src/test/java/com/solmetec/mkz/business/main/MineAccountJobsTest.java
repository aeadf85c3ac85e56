/*
 * Robolectric tests for the account screens reached from the mine tab, each run against a
 * MockServer that is restarted before the test and stopped after it. logIn signs in the first test
 * account through ComicApiClient; tests that need a user call it, and the settings test runs
 * logged out. Multi-screen flows are walked by hand: each activity's next started intent is taken
 * from its shadow and the next activity is built from it, with receiveResult handing a result back
 * where a screen waits for one. click, pump, shows and texts come from HomeJobsTest, and waitFor
 * from AccountJobsTest.
 */
package com.solmetec.mkz.business.main;

import static com.solmetec.mkz.business.main.HomeJobsTest.click;
import static com.solmetec.mkz.business.main.HomeJobsTest.pump;
import static com.solmetec.mkz.business.main.HomeJobsTest.shows;
import static com.solmetec.mkz.business.main.HomeJobsTest.texts;
import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.business.feedback.FeedbackDetailActivity;
import com.solmetec.mkz.business.push.MyMessageActivity;
import com.solmetec.mkz.business.user.CancelActivity;
import com.solmetec.mkz.business.user.CancelStep2Activity;
import com.solmetec.mkz.business.user.CancelStep2DetailActivity;
import com.solmetec.mkz.business.user.CancelStep3Activity;
import com.solmetec.mkz.business.user.QRCodeLoginActivity;
import com.solmetec.mkz.business.user.SettingActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens the mine tab leads to, against the server stand-in: the login screen, cancelling
 * the account, authorising a QR login, the reading status-bar setting, my messages' tabs, an empty
 * feedback reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class MineAccountJobsTest {
    /**
     * The Robolectric application for the current test, set in startServer and used by logIn and
     * both logouts.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fresh server data: cancelling deletes the user.
        MockServer.stop();
        // MockServer's host is recorded with DevPrefs before the SDK init calls run.
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        SdkInitializer.initAll(app);
        // Each test starts logged out.
        UserManager.getInstance().logout(app);
    }

    @After
    public void signOut() throws InterruptedException {
        Thread.sleep(300);
        UserManager.getInstance().logout(app);
        rx.plugins.RxJavaPlugins.getInstance().reset();
        // Stopped here as well as in startServer, so no server is left running after the last
        // test.
        MockServer.stop();
    }

    private void logIn() {
        // toBlocking().first() blocks until the login response arrives and throws if the call ends
        // without one.
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
    }

    @Test
    public void theAccountIsCancelledThroughItsWordedSteps() throws Exception {
        logIn();
        UserManager.getInstance().refreshAll(app);
        // refreshAll completes later, so the wait holds the test until the fund info has arrived.
        waitFor(() -> UserManager.getInstance().getFundInfo() != null);
        CancelActivity cancel = Robolectric.setupActivity(CancelActivity.class);
        click(cancel, "我已阅读并同意以上内容");
        click(cancel, "下一步");
        // The user still has gold: the asset step lists it before the last step opens.
        Intent next = shadowOf(cancel).getNextStartedActivity();
        CancelStep2Activity assets = Robolectric.buildActivity(CancelStep2Activity.class, next).setup().get();
        click(assets, "查看资产详单");
        Intent list = shadowOf(assets).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(CancelStep2DetailActivity.class, list).setup().get();
        assertTrue(texts(detail), shows(detail, "元宝*120"));
        click(detail, "我知道了");
        // Hands the detail screen's result code, with no data, back to the asset screen as the
        // result for the list intent it started.
        shadowOf(assets).receiveResult(list, shadowOf(detail).getResultCode(), null);
        click(assets, "下一步");
        Activity last = Robolectric.buildActivity(CancelStep3Activity.class, shadowOf(assets).getNextStartedActivity()).setup().get();
        assertTrue(texts(last).contains("确认注销"));
        last.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Passes once MockServer no longer holds user 10001 and the app is logged out.
        waitFor(() -> MockServer.user("10001") == null && !UserManager.isLogin());
    }

    @Test
    public void aPlatinumVipsDaysAreListedAsPlatinum() throws Exception {
        // a platinum VIP for 30 days more
        long end = System.currentTimeMillis() / 1000 + 30 * 86400 + 3600;
        // The user's JSON is edited while holding the MockServer class lock.
        synchronized (MockServer.class) {
            com.google.gson.JsonObject user = MockServer.user("10001");
            user.addProperty("is_vip", "1");
            user.addProperty("vip_type", "1");
            user.addProperty("vip_end_time", end);
            user.addProperty("vip_baron_time", end);
        }
        logIn();
        UserManager.getInstance().refreshAll(app);
        // Waits for fund info carrying this exact end time, not merely for any fund info, so stale
        // data cannot pass.
        waitFor(() -> UserManager.getInstance().getFundInfo() != null && UserManager.getInstance().getFundInfo().getVipBaronTime() == end);
        Activity detail = Robolectric.setupActivity(CancelStep2DetailActivity.class);
        assertTrue(texts(detail), shows(detail, "铂金VIP30天"));
        // The same days must not also be listed under the other VIP label.
        assertFalse(texts(detail), texts(detail).contains("黑金VIP"));
    }

    @Test
    public void aQrLoginIsAuthorisedFromItsButton() throws Exception {
        logIn();
        Intent intent = new Intent(app, QRCodeLoginActivity.class).putExtra("unionid", "pc-1");
        Activity qr = Robolectric.buildActivity(QRCodeLoginActivity.class, intent).setup().get();
        assertTrue(texts(qr).contains("取消登录"));
        click(qr, "确认登录");
        // The screen must finish within waitFor's limit before the latest toast is read.
        waitFor(qr::isFinishing);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReadingStatusBarSettingIsKept() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        Switch statusBar = settings.get().findViewById(R.id.setting_statusbar_switch);
        // A fresh run starts checked; the click turns it off, and a new SettingActivity built
        // after the old one is destroyed must read it back as off.
        assertTrue(statusBar.isChecked());
        statusBar.performClick();
        settings.pause().stop().destroy();
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertFalse(((Switch) again.findViewById(R.id.setting_statusbar_switch)).isChecked());
    }

    @Test
    public void eachMessageTabListsItsOwnKind() {
        // 互动: 画师小林 replies to the user's comment 2 (期待下一话。) on 星海少年
        com.solmetec.mkz.bean.auth.AccountInfo other = ComicApiClient.getInstance(app).loginAccount("13800000002", "secret2").toBlocking().first();
        // Blocks until the reply is stored, so the message screen built below can load it.
        com.solmetec.library.network.CommentApiClient.getCommentApi().addReply(other.getUid(), other.getSign(), "201", "2", "说得对！", "", "101", "", "")
                .toBlocking().first();
        logIn();
        MyMessageActivity messages = Robolectric.setupActivity(MyMessageActivity.class);
        MkzPageIndicatorLayout1 tabs = messages.findViewById(R.id.tab_layout);
        assertTrue(shows(messages, "说得对！"));
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
        // position, so page 0 is found by that tag.
        Fragment interact = messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        String rows = texts(interact.getView());
        assertTrue(rows, rows.contains("画师小林") && rows.contains("期待下一话。") && rows.contains("《星海少年》"));
        // server-data.json: m1 is an activity notice, m2 a system notification.
        String[] titles = {"活动", "系统消息"};
        String[] lists = {"星海少年第3话上线", "欢迎来到漫画世界"};
        // Round 0 shows pager page 1 and checks tab 1 and the first list; round 1 shows page 2,
        // and each page must lack the other round's text, lists[1 - i].
        for (int i = 0; i < 2; i++) {
            ((ViewPager) messages.findViewById(R.id.pager)).setCurrentItem(i + 1);
            assertTrue(shows(messages, lists[i]));
            assertTrue(texts(tabs.getTabView(i + 1)).contains(titles[i]));
            String page = texts(messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + (i + 1)).getView());
            assertTrue(page, page.contains(lists[i]) && !page.contains(lists[1 - i]));
        }
        // Back on 互动 after 系统消息: its rows show again.
        ((ViewPager) messages.findViewById(R.id.pager)).setCurrentItem(0);
        pump(200);
        rows = texts(interact.getView());
        assertTrue(rows, rows.contains("画师小林") && rows.contains("期待下一话。") && rows.contains("《星海少年》"));
    }

    @Test
    public void anEmptyFeedbackReplyIsRefusedAsEmpty() {
        logIn();
        // The feedback detail opens from a deep-link URI with an empty image parameter, and send
        // is pressed with nothing typed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/feedback/detail?objectId=9001&label=bug&content=页面打不开&date=1700000000&image="));
        Activity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.tv_send).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
