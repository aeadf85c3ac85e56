/*
 * Drives ComicDetailsActivity for comic 201 against MockServer over the websocket that is
 * reconnected before each test, starting signed out. open builds the screen from an id extra and
 * waits for the comic's title, and signIn stores a member from MockServer's login endpoint. http
 * and favourite read and change server state directly, without going through the app. The tests
 * cover the details, collecting and uncollecting, and posting comments through the comments tab,
 * which is page 1 of the first ViewPager under fl_contain. They also cover rejecting a
 * two-character comment.
 */
package com.solmetec.mkz.view.comic.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.server.MockServer;
import com.solmetec.mkz.view.comic.detail.pager.ComicDetailFragment;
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
 * The older comic detail screen against the server stand-in's websocket: it shows the comic and
 * collects it, and sends a comment that its comment page then lists; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class ComicDetailsJobsTest {

    @Before
    public void pointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        AppStatsManager.getInstance().reconnect();
        UserManager.getInstance().save(null);
    }

    @After
    public void resetHooks() {
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Uses the same polling as the reader tests. It runs due main-looper work and sleeps 20 ms
     * between tries, and gives up after ten seconds with the latest toast in the message.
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
     * Pairs alternating name and value arguments into request fields and calls MockServer
     * directly. The number of arguments must be even.
     */
    static JsonObject http(String path, String... fields) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            p.put(fields[i], fields[i + 1]);
        }
        return MockServer.call(path, p);
    }

    /** Signs in as the data file's first reader, as the login screen leaves the member. */
    static MemberBean signIn() {
        // Logs in as 13800000001 and copies the returned uid and sign into the member that
        // UserManager holds.
        JsonObject account = http("login/account/", "account", "13800000001", "password", "secret1").getAsJsonObject("data");
        MemberBean member = new MemberBean();
        member.setUid(account.get("uid").getAsInt());
        member.setLogin_sign(account.get("sign").getAsString());
        UserManager.getInstance().save(member);
        return member;
    }

    private static ComicDetailsActivity open(String comicId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicDetailsActivity.class).putExtra("id", comicId);
        final ComicDetailsActivity detail = Robolectric.buildActivity(ComicDetailsActivity.class, intent).setup().get();
        // The expected title is fixed to comic 201's, so this helper only fits that comic.
        waitFor(() -> "星海少年".equals(text(detail, R.id.tv_comic_title_detail)));
        return detail;
    }

    private static String text(ComicDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first. It returns the view itself if it has the type, otherwise the first
     * match among its children in order, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Always asks about comic 201, whatever screen is open. Returns true only when the server
     * reports is_collection as "1".
     */
    private static boolean favourite(MemberBean member) {
        return "1".equals(http("user/info/", "comic_id", "201", "uid", String.valueOf(member.getUid()), "sign", member.getLogin_sign())
                .getAsJsonObject("data").get("is_collection").getAsString());
    }

    @Test
    public void showsComicAndCollectsIt() throws Exception {
        MemberBean member = signIn();
        final ComicDetailsActivity detail = open("201");
        // The author gets its own wait, because the title wait in open does not cover it.
        waitFor(() -> "画师小林".equals(text(detail, R.id.tv_author_name)));
        assertEquals("已更新到第3话", text(detail, R.id.tv_nums));
        assertEquals("少年驾驶飞船穿越星海，寻找失落的故乡。", text(detail, R.id.tv_desc));
        // Tapping collect while signed in adds the comic on the server, and the wait polls the
        // server until it does.
        detail.findViewById(R.id.tv_collection).performClick();
        waitFor(() -> favourite(member));
    }

    @Test
    public void sendsCommentAndListsIt() throws Exception {
        signIn();
        final ComicDetailsActivity detail = open("201");
        // Page index 1 of the first ViewPager under fl_contain is the comments tab.
        find(detail.findViewById(R.id.fl_contain), ViewPager.class).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // the comments tab shows the comment field and 发送
        assertTrue(detail.findViewById(R.id.edit).isShown() && detail.findViewById(R.id.send).isShown());
        ((EditText) detail.findViewById(R.id.edit)).setText("星海画得真好看");
        detail.findViewById(R.id.send).performClick();
        ListView list = null;
        // Finds the fragment whose type argument marks it as the comments page; its root view is
        // the comment ListView. If no fragment matches, comments stays null and the wait below
        // fails with a NullPointerException.
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ComicDetailFragment && f.getArguments().getInt("type") == ComicDetailFragment.TYPE_COMMENTS) {
                list = (ListView) f.getView();
            }
        }
        final ListView comments = list;
        // The new comment must be the first row, and its string form ends with the typed text.
        waitFor(() -> comments.getAdapter().getCount() > 0 && String.valueOf(comments.getAdapter().getItem(0)).endsWith("星海画得真好看"));
    }

    @Test
    public void commentTypedLetterByLetterIsSentOnceBySend() throws Exception {
        signIn();
        ComicDetailsActivity detail = open("201");
        // The server's count of comic 201's comments before typing, compared again after.
        int before = http("comment/v1/", "object_id", "201").getAsJsonObject("data").get("count").getAsInt();
        find(detail.findViewById(R.id.fl_contain), ViewPager.class).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = (EditText) detail.findViewById(R.id.edit);
        // Appends one character at a time, as typing does, producing seven separate text changes.
        for (char letter : "星海画得真好看".toCharArray()) {
            edit.append(String.valueOf(letter));
        }
        // Waits 300 ms and runs main-looper work, so any delayed reaction to the typing has had
        // time to send something.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // typing sends nothing; 发送 sends the whole comment once
        assertEquals(before, http("comment/v1/", "object_id", "201").getAsJsonObject("data").get("count").getAsInt());
        detail.findViewById(R.id.send).performClick();
        // One tap on send adds exactly one comment, so the count goes from before to before + 1.
        waitFor(() -> http("comment/v1/", "object_id", "201").getAsJsonObject("data").get("count").getAsInt() == before + 1);
    }

    @Test
    public void collectedComicOpensCollectedAndTapRemovesIt() throws Exception {
        MemberBean member = signIn();
        // Collects comic 201 on the server first, so the screen opens with it already collected
        // and the tap removes it.
        http("collection/add/", "comic_id", "201", "uid", String.valueOf(member.getUid()), "sign", member.getLogin_sign());
        ComicDetailsActivity detail = open("201");
        detail.findViewById(R.id.tv_collection).performClick();
        waitFor(() -> !favourite(member));
    }

    @Test
    public void commentShorterThanFourCharactersIsNotSent() throws Exception {
        signIn();
        ComicDetailsActivity detail = open("201");
        int before = http("comment/v1/", "object_id", "201").getAsJsonObject("data").get("count").getAsInt();
        find(detail.findViewById(R.id.fl_contain), ViewPager.class).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) detail.findViewById(R.id.edit)).setText("好看");
        // Sends the two-character 好看. The toast demands more than four characters, and the
        // server's count must not change.
        detail.findViewById(R.id.send).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论内容必须多于4个字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, http("comment/v1/", "object_id", "201").getAsJsonObject("data").get("count").getAsInt());
    }
}
