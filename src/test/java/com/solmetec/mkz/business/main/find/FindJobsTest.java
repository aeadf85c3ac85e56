/*
 * Exercises the discovery feed fragment and the article screen FindWebViewActivity against a mock
 * server: feed order and marking an article read, posting a comment, liking a comment twice,
 * liking an article, and which field a picked emoji lands in. Each test starts with a newly
 * started server, DeviceInfo.appKey set to "dev" and no saved account, and calls signIn where it
 * needs one. open builds the article screen from the same intent builder the feed uses and reports
 * its load as complete. pump then runs the main looper for a span of real time, so network results
 * are on screen before the asserts. listIn and gridIn find a list or grid inside a fragment's view
 * tree.
 */
package com.solmetec.mkz.business.main.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.mkz.bean.find.FindBean;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.emtion.EmotionMainFragment2;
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

/** The discovery feed and its article screen (comments, comment likes, article likes) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class FindJobsTest {
    /**
     * open passes this URL to buildIntent, and the feed test expects the same value as the url
     * query parameter of the intent it starts.
     */
    private static final String ARTICLE = "https://article.readapp.example/article/1101.html";
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceInfo.appKey = "dev";
        // Any server left running by an earlier test is stopped before a new one is started and
        // its address stored as the dev host.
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
    public void feedListsArticlesNewestFirstAndOpensOneMarkedRead() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComicFindFragment feed = new ComicFindFragment();
        // commitNow attaches the fragment at once, so its view exists when pump starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        pump(3000);
        // The mock server's feed holds three articles, and the newest, 1101, comes first with one
        // comment.
        assertEquals(3, feed.getAdapter().getCount());
        FindBean.ListBean first = (FindBean.ListBean) feed.getAdapter().getData().get(0);
        assertEquals("1101", first.getId());
        assertEquals("1", first.getComment_count());

        ListView list = listIn(feed.getView());
        // Item positions count header rows, so passing getHeaderViewsCount() clicks the first
        // article rather than a header.
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("/findweb", opened.getData().getPath());
        assertEquals(ARTICLE, opened.getData().getQueryParameter("url"));
        // After the click, the stored list of read feed ids holds "1101_201".
        assertTrue(ReadConfig.getFindIdList(host).contains("1101_201"));
    }

    @Test
    public void signedInCommentOnAnArticleIsListedFirst() {
        signIn();
        FindWebViewActivity page = open();
        // The label shows the single comment the server already holds for article 1101.
        assertEquals(app.getString(R.string.mkz_comment) + " (1)", ((TextView) page.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("原来是这样画出来的！", page.commentAdapter.getData().get(0).getContent());

        ((TextView) page.findViewById(R.id.edit)).setText("画得真细");
        page.findViewById(R.id.send).performClick();
        // Sending is asynchronous, so the new comment is checked only after 3000 ms of pumping.
        pump(3000);
        assertEquals("画得真细", page.commentAdapter.getData().get(0).getContent());
        assertEquals(app.getString(R.string.mkz_comment) + " (2)", ((TextView) page.findViewById(R.id.tv_comment_count)).getText().toString());
        // the server keeps it for the article
        assertEquals("画得真细", CommentApiClient.getCommentApi().getCommentsSorted("1101", 1, 50, "201", "1")
                .toBlocking().first().getDataList(1).get(0).getContent());
    }

    @Test
    public void commentLikeCountsUpAndBack() {
        signIn();
        FindWebViewActivity page = open();
        RecyclerView comments = (RecyclerView) page.findViewById(R.id.rv_comment);
        // 720 px is the 360dp width of the configured qualifiers at xhdpi's factor of 2; measuring
        // and laying out the list makes it create rows, and without that getChildAt(0) would be
        // null.
        comments.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        comments.layout(0, 0, 720, comments.getMeasuredHeight());
        TextView likes = (TextView) comments.getChildAt(0).findViewById(R.id.tv_like_count);
        likes.performClick();
        pump(2000);
        CommentBean comment = page.commentAdapter.getData().get(0);
        // The comment starts with 3 likes, so one tap gives 4 with isMyLike set, and a second tap
        // takes it back to 3.
        assertEquals(4, comment.getLikeCount());
        assertTrue(comment.isMyLike());
        likes.performClick();
        pump(2000);
        assertEquals(3, comment.getLikeCount());
    }

    @Test
    public void likingAnArticleIsRememberedAndCounted() {
        signIn();
        FindWebViewActivity page = open();
        page.findViewById(R.id.et_report_title).performClick();
        pump(2000);
        // the page is told to light its like button
        assertEquals("javascript:syncLikeStatus(1)", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // A second screen opened on the same article shows 13 likes and the collected icon, so the
        // like outlives the first screen.
        TextView like = (TextView) open().findViewById(R.id.et_report_title);
        assertEquals("13", like.getText().toString());
        // Index 0 of getCompoundDrawables() is the left drawable.
        assertEquals(R.drawable.mkz_icon_find_collected, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void emojisGoToTheBarsOwnFieldUnlessAHostInputIsBound() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("article_id", ARTICLE);
        // With only the article id, the bar writes into its own edit field.
        EmotionMainFragment2 bar = BaseRxFragment.newFragment(EmotionMainFragment2.class, args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        bar.getView().findViewById(R.id.emotion_button2).performClick();
        pump(1000);
        // The click goes to the first emoji cell, with no view passed.
        gridIn(bar.getView()).performItemClick(null, 0, 0);
        assertFalse(((TextView) bar.getView().findViewById(R.id.edit)).getText().toString().isEmpty());

        // A host that hides the bar's field hands in its own.
        EditText hostInput = new EditText(host);
        args = new Bundle();
        args.putString("article_id", ARTICLE);
        // These two flags hide the bar's own field and button, and setEditView then gives the bar
        // the host's EditText to write into.
        args.putBoolean("bind_to_edittext", false);
        args.putBoolean("hide bar's editText and btn", true);
        bar = BaseRxFragment.newFragment(EmotionMainFragment2.class, args);
        bar.setEditView(hostInput);
        // replace rather than add, so the first bar is removed and only one emotion bar is in the
        // content view.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, bar).commitNow();
        bar.getView().findViewById(R.id.emotion_button).performClick();
        pump(1000);
        gridIn(bar.getView()).performItemClick(null, 0, 0);
        assertFalse(hostInput.getText().toString().isEmpty());
    }

    /**
     * Searches depth first and returns the first GridView that isShown, so grids on hidden panels
     * are skipped; returns null when none is shown.
     */
    private static GridView gridIn(View view) {
        if (view instanceof GridView && view.isShown()) {
            return (GridView) view;
        }
        // The instanceof check sits in the loop condition, so a view that is not a ViewGroup ends
        // the loop at once and the method returns null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            GridView found = gridIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same blocking login as the other job tests; it throws, and fails the test, if the login call
     * errors or emits nothing.
     */
    private void signIn() {
        UserManager.getInstance().saveAccountInfo(app,
                ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
    }

    /** Opens the article as the feed does; the page itself is the WebView's, so its load is reported done. */
    private FindWebViewActivity open() {
        Intent intent = FindWebViewActivity.buildIntent(ARTICLE, "发现", "0");
        FindWebViewActivity page = Robolectric.buildActivity(FindWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // 3000 ms of pumping after the progress report lets the requests it triggers finish.
        pump(3000);
        return page;
    }

    /**
     * Same depth-first search as gridIn but without the isShown check, so the first ListView is
     * returned even if it is hidden.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs until the given span of real time has passed; each round moves the main looper's clock
     * 50 ms, running whatever is due, and sleeps 20 ms so background threads can post results.
     * With 3000 that is at most about 150 rounds, so up to about 7.5 s of looper time.
     */
    private static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, with no error.
                return;
            }
        }
    }
}
