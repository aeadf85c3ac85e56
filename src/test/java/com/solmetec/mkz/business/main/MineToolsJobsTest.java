/*
 * Drives real screens under Robolectric against a mock server, checking the mine tab's share
 * sheet, a shake's share sheet, a message's link and a feedback's detail screen. Each test begins
 * signed out, and calls logIn first where it needs an account. Waiting is done with pump, imported
 * from HomeJobsTest, and tap puts such a wait on each side of a click. The share tests register a
 * package with the shadow package manager before the screen is built, and close or poll for the
 * toast the share answers with.
 */
package com.solmetec.mkz.business.main;

import static com.solmetec.mkz.business.main.HomeJobsTest.pump;
import static com.solmetec.mkz.business.main.HomeJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.midafen.shake.ui.detail.ShakeDetailActivity;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.business.feedback.FeedbackDetailActivity;
import com.solmetec.mkz.business.push.MyMessageActivity;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab's tools against the server stand-in: sharing the app, my messages, a feedback's
 * conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class MineToolsJobsTest {
    /**
     * Set in setup from the Robolectric application, and used for the package manager, the account
     * and started activities.
     */
    private Application app;

    /**
     * The mock server is started and its address stored as the dev host before the SDKs are
     * initialised, and the logout comes last, so no saved account carries over from an earlier
     * test.
     */
    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        SdkInitializer.initAll(app);
        UserManager.getInstance().logout(app);
    }

    /**
     * Waits 300 ms of real time and then resets RxJavaPlugins, so hooks registered during one test
     * are cleared before the next.
     */
    @After
    public void resetRx() throws InterruptedException {
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Blocks on the first item of the login call and saves it as the current account;
     * toBlocking().first() throws if the call fails or completes empty, which fails the test at
     * this step.
     */
    private void logIn() {
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, so the
     * first wait gives the list time to lay out; without it the click line throws a
     * NullPointerException.
     */
    private static void tap(RecyclerView list, int position) {
        pump(500);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        pump(500);
    }

    /**
     * Registers a PackageInfo, whose ApplicationInfo repeats the same package name, with the
     * shadow package manager; it must run before the screen is built.
     */
    private void installWeChat() {
        // WeChat is on this phone, so the share sheet offers it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void sharingTheAppReachesTheShareSdk() {
        installWeChat();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_mine).performClick();
        // Gives the mine tab 2000 ms to load its tool list before the first row is tapped.
        pump(2000);
        // The first of the mine tab's tools recommends the app.
        tap((RecyclerView) main.findViewById(R.id.rv_second_title), 0);
        // findFragmentByTag returns null when no sheet was added under "share", and the next line
        // then throws instead of asserting.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("share");
        tap((RecyclerView) sheet.getDialog().findViewById(R.id.top_list), 0);
        // The share stand-in has no WeChat to hand on to: it answers with a cancel.
        assertEquals(main.getString(R.string.mkz_user_cancel), ShadowToast.getTextOfLatestToast());
        // Closed, so that no later test's events reach it.
        controller.pause().stop().destroy();
    }

    @Test
    public void sharingAShakeHandsItsPosterToTheShareSdk() {
        installWeChat();
        // The shake detail screen is opened from a view intent whose URI carries shakeId=401, the
        // way a link would open it.
        ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=401"))).setup().get();
        pump(3000);
        detail.findViewById(R.id.shake_detail_bottom_share).performClick();
        pump(500);
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("share");
        tap((RecyclerView) sheet.getDialog().findViewById(R.id.top_list), 0);
        // The banner is fetched and the poster drawn; the share stand-in answers it with a cancel.
        for (int i = 0; i < 50 && !detail.getString(R.string.mkz_user_cancel).equals(ShadowToast.getTextOfLatestToast()); i++) {
            pump(100);
        }
        assertEquals(detail.getString(R.string.mkz_user_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageOpensItsLink() {
        logIn();
        MyMessageActivity messages = Robolectric.setupActivity(MyMessageActivity.class);
        ((ViewPager) messages.findViewById(R.id.pager)).setCurrentItem(1);
        // The activity tab's message about a new chapter (server-data.json m1): a tap opens its link.
        assertTrue(shows(messages, "星海少年第3话上线"));
        HomeJobsTest.click(messages, "新话更新");
        // getNextStartedActivity returns null when nothing was started, so a click that opens
        // nothing fails on the next line.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().contains("201"));
    }

    @Test
    public void feedbackDetailShowsTheFeedbackAsTheUsersOwnRow() {
        logIn();
        // The route that a row of my feedbacks opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/feedback/detail?objectId=9001&label=bug&content=页面打不开&date=1700000000&image="));
        Activity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, intent).setup().get();
        // The collected on-screen text is the failure message, so a failed match shows what the
        // screen holds.
        assertTrue(HomeJobsTest.texts(detail), shows(detail, "#bug#"));
        assertTrue(shows(detail, "页面打不开"));
    }
}
