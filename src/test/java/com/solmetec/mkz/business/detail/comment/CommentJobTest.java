/*
 * Drives the comic 201 comment screens end to end under Robolectric, logged in as the account that
 * setup signs in against a local MockServer. Each test opens activities through open(), then polls
 * with waitFor. waitFor idles the main looper between real sleeps, because server answers arrive
 * on other threads. showing() finds laid-out text and tap() sends real touch events. Setup order
 * matters: the dev host is stored first, then both SDK init calls run, then the login. After each
 * test, a pause lets background work settle before the Rx plugin hooks are reset.
 */
package com.solmetec.mkz.business.detail.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmetec.library.views.CommentView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.AccountInfo;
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

import java.util.concurrent.Callable;

/** Comic 201's comments against the server stand-in, as user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class CommentJobTest {
    /**
     * Assigned in setup and used by open() to resolve route intents against the app's package
     * manager.
     */
    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MockServer.start() returns the address that is stored as the dev host, and this happens
        // before the init calls below run.
        DevPrefs.setDevHost(app, MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        com.solmetec.mkz.SdkInitializer.initAll(app);
        // toBlocking().first() holds the test thread until the login answer arrives. Saving the
        // account then makes every screen in the test see a logged-in user.
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
    }

    @After
    public void hooks() throws InterruptedException {
        // The pause gives background requests from the test time to end before the plugin reset,
        // so the next test starts with default Rx hooks.
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Polls the condition for at most about ten seconds of real time. Each false round checks the
     * deadline, runs the main looper's pending tasks, and sleeps 20 ms so network threads can
     * deliver. A condition that is already true returns at once without idling.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The latest toast goes into the failure message, so a timeout shows what the screen
            // last reported.
            assertTrue("timed out, last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The laid-out text view that shows this text, else null. */
    private static TextView showing(View view, String text) {
        // contains() makes a substring match. The height check skips views that are inflated but
        // not laid out or collapsed to zero, so only text actually on screen counts. The search is
        // depth-first in child order and returns the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.getHeight() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap at the middle of this view, through the screen's own touch handling. */
    private static void tap(Activity activity, View view) {
        // The down and up events are placed at the centre of the view in screen coordinates. They
        // go through the activity, so the window's own dispatch, including any parent that
        // intercepts touches, decides which view gets them.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Idling runs the click and focus callbacks that the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen an intent names, or the one whose filter takes its route. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // Route intents carry only an action and a URI. The view's class comes from whichever
        // manifest filter matches, so the route must match some filter.
        if (intent.getComponent() == null) {
            intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        // The class is read from the component name, so explicit intents, route intents and
        // intents captured from the shadow application all take the same path.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void postedCommentShowsAndIsLikedAndReplied() throws Exception {
        // The comic id and type are the ones the comment list below is opened with.
        AddCommentActivity add = (AddCommentActivity) open(AddCommentActivity.createIntent(app, "201", "101"));
        ((EditText) add.findViewById(R.id.edit)).setText("第三话太燃了");
        add.findViewById(R.id.action_send).performClick();
        // The add screen finishes once the post goes through, so a finishing activity signals the
        // comment was accepted.
        waitFor(add::isFinishing);

        // The list is opened only after posting, so its first load already includes the new
        // comment.
        final Activity comments = open(CommentActivity.createIntent(app, "201", 0, "101"));
        waitFor(() -> showing(comments.getWindow().getDecorView(), "第三话太燃了") != null);
        View posted = showing(comments.getWindow().getDecorView(), "第三话太燃了");
        // Climbing to the enclosing CommentView keeps the like and reply lookups inside this
        // comment's row rather than another comment's.
        while (!(posted instanceof CommentView)) {
            posted = (View) posted.getParent();
        }
        final TextView likes = posted.findViewById(R.id.tv_like_num);
        posted.findViewById(R.id.ll_like).performClick();
        // contentEquals compares against the CharSequence from getText(). The count going to 1
        // shows that the like reached the server and came back.
        waitFor(() -> "1".contentEquals(likes.getText()));

        posted.findViewById(R.id.comment_layout_parent).performClick();
        // The row click only records the started intent under Robolectric; open() builds the reply
        // screen from that recorded intent.
        final CommentReplyListActivity replies = (CommentReplyListActivity) open(shadowOf(app).getNextStartedActivity());
        // The emotion fragment's view must exist before its edit field and send button can be
        // looked up.
        waitFor(() -> replies.replyFragment.emotionFragment.getView() != null);
        // One comment field at a time: the screen's own row, which a touch swaps for the bar's field and 发送.
        final View row = replies.replyFragment.inputBar.findViewById(R.id.input_panel);
        final EditText field = replies.replyFragment.emotionFragment.getEditText();
        waitFor(row::isShown);
        assertFalse(field.isShown());
        // A lone ACTION_DOWN at local point (10,10) on the row's edit field is what triggers the
        // swap. Idling for 300 ms of looper time lets any delayed posts from that swap run.
        row.findViewById(R.id.edit).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(field.isShown());
        assertFalse(row.isShown());
        field.setText("同感");
        // a tap on the open field, then on 发送, keeps a field in sight: the draft, then the next reply's
        tap(replies, field);
        assertTrue(field.isShown());
        tap(replies, replies.replyFragment.emotionFragment.getView().findViewById(R.id.send));
        // The reply counts as sent once its text is laid out somewhere in the reply screen.
        waitFor(() -> showing(replies.getWindow().getDecorView(), "同感") != null);
        // Inequality of the two booleans means exactly one of the two inputs is visible after
        // sending.
        assertTrue(field.isShown() != row.isShown());
    }

    @Test
    public void voiceCommentIsRecordedPostedAndItsClipServed() throws Exception {
        // With both permissions granted, the permission request that the record button makes
        // answers yes.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddCommentActivity add = (AddCommentActivity) open(AddCommentActivity.createIntent(app, "201", "101"));
        // The add screen's first fragment is the emotion panel, and it holds the record controls;
        // the same fragment is cast at the getSentVoicePath call.
        View voice = add.getSupportFragmentManager().getFragments().get(0).getView();
        voice.findViewById(R.id.iv_prepare_record).performClick();
        // the permission answer starts the recording; its stop button works after two seconds
        waitFor(() -> voice.findViewById(R.id.tv_record_ok).getVisibility() == View.GONE);
        // Each round advances the main looper's clock by one second, so the two-second delay
        // before the stop button becomes clickable passes in looper time.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
            return voice.findViewById(R.id.iv_record_state).isClickable();
        });
        voice.findViewById(R.id.iv_record_state).performClick();
        waitFor(() -> voice.findViewById(R.id.tv_record_ok).getVisibility() == View.VISIBLE);
        voice.findViewById(R.id.tv_record_ok).performClick();
        // The recorded file's path is kept so its bytes can later be compared with what the server
        // serves.
        String recorded = ((com.solmetec.library.emotion.EmotionMainFragment) add.getSupportFragmentManager().getFragments().get(0)).getSentVoicePath();
        ((EditText) add.findViewById(R.id.edit)).setText("听我说");
        add.findViewById(R.id.action_send).performClick();
        waitFor(add::isFinishing);

        final Activity comments = open(CommentActivity.createIntent(app, "201", 0, "101"));
        waitFor(() -> showing(comments.getWindow().getDecorView(), "听我说") != null);
        View posted = showing(comments.getWindow().getDecorView(), "听我说");
        while (!(posted instanceof CommentView)) {
            posted = (View) posted.getParent();
        }
        View player = posted.findViewById(R.id.comment_voice);
        assertEquals(View.VISIBLE, player.getVisibility());
        // the clip it plays is the one recorded
        java.lang.reflect.Field url = player.getClass().getDeclaredField("url");
        url.setAccessible(true);
        // A plain OkHttp GET from the test thread fetches the clip, and try-with-resources closes
        // the response. The assertion demands byte-for-byte equality with the file recorded on
        // this device.
        try (okhttp3.Response clip = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url((String) url.get(player)).build()).execute()) {
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(recorded)), clip.body().bytes()));
        }
    }

    @Test
    public void aCommentLikedBeforeShowsLikedInTheList() throws Exception {
        UserManager user = UserManager.getInstance();
        // The like is set through the API for comment "1" before the list opens, so the list must
        // reflect an existing like rather than one made on screen.
        com.solmetec.library.network.CommentApiClient.getCommentApi().addCommentLike(user.getUid(), user.getSign(), "201", "1", "101").toBlocking().first();
        final Activity comments = open(CommentActivity.createIntent(app, "201", 0, "101"));
        // The like count is coloured with this red when liked, so the text colour is how the liked
        // state is read.
        final int red = android.support.v4.content.ContextCompat.getColor(app, R.color.mkz_red_FF550E);
        waitFor(() -> {
            // The row is searched again on every poll because the list can rebuild its rows while
            // loading. A null row, meaning the text is not shown yet, just keeps the wait going.
            View row = showing(comments.getWindow().getDecorView(), "画风太好看了！");
            while (row != null && !(row instanceof CommentView)) {
                row = (View) row.getParent();
            }
            return row != null && ((TextView) row.findViewById(R.id.tv_like_num)).getCurrentTextColor() == red;
        });
        // Cancelling the like returns comment "1" to its unliked state on the server.
        com.solmetec.library.network.CommentApiClient.getCommentApi().cancelCommentLike(user.getUid(), user.getSign(), "201", "1", "101").toBlocking().first();
    }

    @Test
    public void commentListOpensOffline() throws Exception {
        // No network: the header's comic request fails; an uncaught error on the main thread ends the app.
        MockServer.stop();
        // A one-slot array lets the handler lambda write the caught error.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Errors raised while the loop below idles the main looper reach this handler instead of
        // ending the run, so they can be asserted on.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        open(CommentActivity.createIntent(app, "299", 0, "101"));
        // Nothing on screen marks the end of the failed load, so the loop idles a fixed 100 rounds
        // of at least 20 ms each.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The previous handler is restored before the assertion, so a failure does not leave the
        // replacement handler installed.
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(null, crash[0]);
    }

    @Test
    public void commentListsOpenByTheirRoutes() throws Exception {
        // Both routes go through open(), which resolves them by intent filter. The first waits for
        // a comment of comic 201 to appear.
        final Activity list = open(new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://comment/list?type=101&objectId=201")));
        waitFor(() -> showing(list.getWindow().getDecorView(), "期待下一话。") != null);
        // The chapter route passes the comic, the chapter object id, the title and the count as
        // query parameters.
        Activity chapter = open(new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://chaptercomment/list?comicId=201&objectId=2011&chapter_title=第1话&comment_count=0")));
        assertEquals(ChapterCommentActivity.class, chapter.getClass());
        // The screen's titleText field is read directly and must show the chapter_title parameter.
        assertEquals("第1话", ((ChapterCommentActivity) chapter).titleText.getText().toString());
    }
}
