/*
 * Drives the topic comment flow through Robolectric against MockServer. Setup points the app at a
 * freshly started server, initialises the SDKs and database, clears the bookshelf singleton and
 * logs out. The test logs in, opens TopicWebViewActivity from a deep link and clicks its comment
 * count. It then sends a comment from AddCommentActivity and hands the result back by hand, then
 * checks that the comment text appears both on that screen and on a second TopicCommentActivity
 * built from the same intent. The helpers pump the main looper in real time and walk the view tree
 * for texts and for the unlabelled write button.
 */
package com.solmetec.mkz.business.main.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.business.detail.comment.AddCommentActivity;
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

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaPlugins;

/** The topic page's comment job end to end through the app's own screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class TopicJobsTest {
    /**
     * Set in startServer and used by the test for login, intents and Robolectric's application
     * shadow.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceInfo.appKey = "dev";
        // The server is stopped before it is started, so each test begins with a newly started
        // one; the host that start returns is what DevPrefs stores for the app's requests.
        MockServer.stop();
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        SdkInitializer.initAll(app);
        com.solmetec.library.utils.MkzDbHelper.init(app);
        // Reflection sets BookshelfManager's static instance field to null, so state built during
        // an earlier test does not carry over; the null receiver is allowed because the field is
        // static.
        java.lang.reflect.Field shelf = com.solmetec.mkz.business.main.bookshelf.BookshelfManager.class.getDeclaredField("instance");
        shelf.setAccessible(true);
        shelf.set(null, null);
        // User state lives in a process-wide singleton, so each test starts logged out and logs in
        // itself.
        UserManager.getInstance().logout(app);
    }

    @After
    public void resetRx() throws InterruptedException {
        // The pause gives replies still running on other threads time to finish before the hooks
        // they may use are cleared.
        Thread.sleep(300);
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void commentSentOnATopicIsListed() {
        // toBlocking().first() waits for the login reply, so the account is saved before any
        // screen opens and the comment is sent as this user.
        UserManager.getInstance().saveAccountInfo(app,
                ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
        // The topic page's comment count opens the topic's comment lists.
        Intent web = new Intent(app, TopicWebViewActivity.class)
                .setData(Uri.parse("xmtj://mkz/web?url=" + Uri.encode("https://m.site.example/topic/?topic_id=1001")));
        // The inner page URL is encoded so that its own query survives as one parameter of the
        // deep link; setup() runs the activity through create, start and resume.
        Activity page = Robolectric.buildActivity(TopicWebViewActivity.class, web).setup().get();
        pump(1000);
        page.findViewById(R.id.topic_comment).performClick();
        // Robolectric only records the started intent, so the comment screen is built from it by
        // hand two lines down.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TopicCommentActivity.class.getName(), opened.getComponent().getClassName());
        Activity topic = Robolectric.buildActivity(TopicCommentActivity.class, opened).setup().get();
        pump(3000);

        // The new list's write button opens the comment editor; sending hands the comment back.
        find(topic.getWindow().getDecorView()).performClick();
        // The editor is started for a result, so its intent is read from the for-result record and
        // reused when the result is delivered.
        Intent write = shadowOf(topic).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(AddCommentActivity.class, write).setup().get();
        ((TextView) editor.findViewById(R.id.edit)).setText("话题好有趣");
        editor.findViewById(R.id.action_send).performClick();
        pump(3000);
        // The editor finishing is the sign that sending got its reply within the pumped time.
        assertTrue(editor.isFinishing());
        // Robolectric does not return results between built activities, so the editor's result
        // intent is delivered to the topic screen explicitly.
        shadowOf(topic).receiveResult(write, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        pump(500);
        // The collected text is also the failure message, so a failed check shows everything the
        // screen displayed.
        assertTrue(texts(topic), texts(topic).contains("话题好有趣"));

        // A fresh comment screen lists it: the topic's page merged with the comments this phone sent.
        Activity again = Robolectric.buildActivity(TopicCommentActivity.class, opened).setup().get();
        pump(3000);
        assertTrue(texts(again), texts(again).contains("话题好有趣"));
    }

    /**
     * Each pass moves the main looper's clock 50 ms and then sleeps 20 ms of real time so that
     * worker threads can post their replies. pump(1000) therefore makes at most about 50 passes
     * and advances the looper by up to about 2500 ms.
     */
    private static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the pumping early and leaves the interrupt handled.
                return;
            }
        }
    }

    /**
     * Returns the text of every shown TextView, including EditTexts since they extend TextView,
     * one per line in depth-first order.
     */
    private static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is invisible or gone skips its whole subtree, so text in hidden panels never
        // counts toward the assertions.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The write button has no id: it is the image view that the new comments list listens to. */
    private static View find(View view) {
        // The search is depth first and returns the first ImageView whose click listener is a
        // TopicNewCommentListFragment; it returns null when no view matches.
        if (view instanceof ImageView && shadowOf(view).getOnClickListener() instanceof TopicNewCommentListFragment) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
