/*
 * Drives the community screens under Robolectric against a MockServer that setUp starts and stores
 * as the developer host. setUp also clears the shared HTTP client, fills DeviceInfo and
 * DisplayUtils fields and puts the phone on Wi-Fi; signOut after each test clears the static
 * UserManager state and Rx hooks, so no sign-in leaks between tests. pump interleaves real sleeps,
 * letting network threads answer, with virtual main-looper time, letting their results reach the
 * views. signIn logs in over HTTP directly and copies the answer into UserManager. Tests then
 * check list counts, texts, toasts and the routes started.
 */
package com.midafen.hzhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midafen.hzhan.ui.detail.HZhanDetailActivity;
import com.solmetec.mkz.addpic.ViewPicActivity;
import com.midafen.hzhan.ui.home.HzhanHomeFragment;
import com.midafen.hzhan.ui.home.HzhanTopicListActivity;
import com.midafen.hzhan.ui.posts.HZhanCreatePostsActivity;
import com.midafen.hzhan.ui.posts.HzhanHotPostActivity;
import com.midafen.hzhan.ui.posts.HzhanPostDetailActivity;
import com.solmetec.library.base.bean.UploadAudioResult;
import com.solmetec.library.base.bean.UserInfo;
import com.midafen.hzhan.ui.search.HZhanSearchActivity;
import com.midafen.hzhan.adapter.HotPostPullToRefreshCoordinatorLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.network.CommentApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/** The community jobs against the server stand-in: topics, a topic with its posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HzhanJobsTest {

    @Before
    public void setUp() throws Exception {
        // A client that an earlier test built in this JVM listens to that test's application.
        java.lang.reflect.Field shared = com.solmetec.library.network.HttpClientFactory.class.getDeclaredField("client");
        shared.setAccessible(true);
        // Cleared in every setUp, before MockServer starts and before any screen sends a request.
        shared.set(null, null);
        // What a developer build and the app start (DisplayUtils.initDisplayInfo) set before the first request.
        DeviceInfo.appKey = "dev";
        DeviceInfo.channel = "device-1";
        DisplayUtils.cacheDir = "1920*1080";
        // A MockServer starts in every setUp; its result becomes the developer host that signIn
        // reads back through getDevHost.
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
        // The phone is on Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void signOut() {
        // UserManager state is static and outlives a test, so each field is reset to signed-out
        // values; createPostAsksForSignInThenContentThenATopic starts by expecting no user.
        UserManager.userId = "";
        UserManager.openId = "";
        UserManager.currentUser = new UserInfo();
        // Undoes any hooks registered with RxJavaPlugins during the test.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Each round sleeps 20 ms of real time and then advances the main looper 100 ms. pump(3000)
     * runs 30 rounds: about 600 ms real and 3000 ms looper time; pump(500) runs 5.
     */
    static void pump(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void topicListShowsTheTopics() throws Exception {
        // setupActivity runs the activity to resumed; the pump then gives the topic request time
        // to answer.
        HzhanTopicListActivity activity = Robolectric.setupActivity(HzhanTopicListActivity.class);
        pump(3000);
        RecyclerView list = (RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.topic_recy);
        // two topics in the data file, and the footer; each topic's row is laid out
        assertEquals(3, list.getAdapter().getItemCount());
        // getChildCount counts laid-out rows, unlike getItemCount.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void topicListLoadsOnMobileData() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        HzhanTopicListActivity activity = Robolectric.setupActivity(HzhanTopicListActivity.class);
        pump(3000);
        RecyclerView list = (RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.topic_recy);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void topicDetailShowsTheTopicAndItsPosts() throws Exception {
        // The topic is chosen by the stack_id query parameter of the intent's data URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/hzhan/detail?stack_id=501"));
        HZhanDetailActivity activity = Robolectric.buildActivity(HZhanDetailActivity.class, intent).setup().get();
        pump(3000);
        assertEquals("#星海同好会", ((TextView) activity.getWindow().getDecorView().findViewById(R.id.tv_hz_name)).getText().toString());
        RecyclerView posts = (RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.rv_hzhan_detail);
        assertTrue(posts.getAdapter().getItemCount() > 2);
    }

    @Test
    public void homeShowsTopicsAndPosts() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        HzhanHomeFragment fragment = HzhanHomeFragment.newInstance(0);
        // commitNow runs the transaction at once instead of queuing it on the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        pump(3000);
        View view = fragment.getView();
        // Both the topic strip and the post list must have items after the same pump.
        assertTrue(((RecyclerView) view.findViewById(R.id.hzhan_home_rv_topic)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) view.findViewById(R.id.hzhan_home_rv_post)).getAdapter().getItemCount() > 0);
        // the posts are drawn under the topics
        assertTrue(view.findViewById(R.id.hzhan_home_rv_post).getHeight() > 0);
    }

    @Test
    public void hotPostsAreListed() throws Exception {
        HzhanHotPostActivity activity = Robolectric.setupActivity(HzhanHotPostActivity.class);
        pump(3000);
        // The list is reached through the layout's public recyclerView field.
        HotPostPullToRefreshCoordinatorLayout coord = (HotPostPullToRefreshCoordinatorLayout) activity.getWindow().getDecorView().findViewById(R.id.hot_pull_coord);
        // posts and the footer
        assertTrue(coord.recyclerView.getAdapter().getItemCount() > 2);
        assertTrue(coord.recyclerView.getChildAt(0).getHeight() > 0);
        // the people who wrote or commented on the posts take part
        assertTrue(((TextView) activity.getWindow().getDecorView().findViewById(R.id.hot_tv_people_num)).getText().toString().matches("[1-9]\\d*人参与↑"));
    }

    @Test
    public void pullingDownShowsTheHotPostsOnce() throws Exception {
        HzhanHotPostActivity activity = Robolectric.setupActivity(HzhanHotPostActivity.class);
        pump(3000);
        View root = activity.getWindow().getDecorView();
        RecyclerView list = ((HotPostPullToRefreshCoordinatorLayout) root.findViewById(R.id.hot_pull_coord)).recyclerView;
        int shown = list.getAdapter().getItemCount();
        // A finger pulls the list down from its top half to near the bottom of the screen and lets go.
        int height = root.getHeight();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, height / 4, 0));
        // Ten moves of height/16 each, 10 ms apart; with height 1600 the finger goes from 400 down
        // to 1400, where ACTION_UP lands at t+120.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, height / 4 + i * height / 16, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 100, height / 4 + 10 * height / 16, 0));
        pump(3000);
        // An unchanged count means the refresh did not append the same hot posts a second time.
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsTopicsByKeyword() throws Exception {
        HZhanSearchActivity activity = Robolectric.setupActivity(HZhanSearchActivity.class);
        View root = activity.getWindow().getDecorView();
        EditText edit = (EditText) root.findViewById(R.id.et_hzhan_search);
        // The click comes first and is pumped before text is entered, as a user focusing the field
        // would.
        edit.performClick();
        pump(500);
        edit.setText("推理");
        // Typing alone, without the search key, fills the results after this pump.
        pump(3000);
        RecyclerView results = (RecyclerView) root.findViewById(R.id.rv_content);
        // one topic of the data file has the word
        assertEquals(1, ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
        // Child 0 is the row for that topic, read from the laid-out list rather than the adapter.
        assertEquals("#推理角", ((TextView) results.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        // with its posts counted
        assertFalse(RuntimeEnvironment.getApplication().getString(R.string.mkz_hzhan_post_number, "0").contentEquals(
                ((TextView) results.getChildAt(0).findViewById(R.id.tv_tag_date)).getText()));
        // The search key pressed again on the same word keeps the results.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        pump(1000);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
    }

    /** Signs in at the server as the login screen does and keeps what it keeps for the requests. */
    public static void signIn(String mobile, String password) throws Exception {
        // A fresh OkHttpClient posts account and password as a form to the login path; any failed
        // call or missing field throws and fails the calling test.
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(DevPrefs.getDevHost(RuntimeEnvironment.getApplication()) + "login/account/")
                .post(new okhttp3.FormBody.Builder().add("account", mobile).add("password", password).build()).build()).execute();
        // The answer's top-level data object holds every field read below.
        JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        // uid and sign become UserManager.userId and openId, the pair later passed with comment
        // API calls.
        UserManager.userId = data.get("uid").getAsString();
        UserManager.openId = data.get("sign").getAsString();
        // A new UserInfo replaces the old one, so no earlier user's fields stay behind.
        UserManager.currentUser = new UserInfo();
        UserManager.currentUser.setNickname(data.get("nickname").getAsString());
        UserManager.currentUser.setMobile(data.get("mobile").getAsString());
    }

    @Test
    public void signedInUserCreatesAPost() throws Exception {
        signIn("13800000001", "secret1");
        // The topic id and title travel as query parameters of the create route.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/hzhan/posts/create?stack_id=502&stack_title=推理角"));
        HZhanCreatePostsActivity activity = Robolectric.buildActivity(HZhanCreatePostsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.posts_content)).setText("管家不是凶手");
        // Publish runs signed in by signIn above and with the topic taken from the URI.
        root.findViewById(R.id.bt_publish).performClick();
        pump(3000);
        // Only an answer carrying the new post's id closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureTakenOffEightLeavesOneAddTile() throws Exception {
        HZhanCreatePostsActivity activity = Robolectric.buildActivity(HZhanCreatePostsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/hzhan/posts/create?stack_id=502&stack_title=推理角"))).setup().get();
        // eight pictures picked from the gallery, one at a time
        Method picked = HZhanCreatePostsActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        picked.setAccessible(true);
        for (int i = 1; i <= 8; i++) {
            picked.invoke(activity, 101, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Pictures/mkz/" + i + ".jpg")));
        }
        pump(500);
        RecyclerView grid = (RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.add_pic_view);
        // Nine items: eight pictures plus one add tile.
        assertEquals(9, grid.getAdapter().getItemCount());
        // Deletes the first picture through its row's delete control, as a tap would.
        grid.getChildAt(0).findViewById(R.id.pic_del).performClick();
        pump(500);
        // seven pictures and the one add tile
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPostsPictureOpensThePictureScreen() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/hzhan/detail?stack_id=501"));
        HZhanDetailActivity activity = Robolectric.buildActivity(HZhanDetailActivity.class, intent).setup().get();
        pump(3000);
        // post 602's one picture; its route opens the screen whose filter takes it
        ((RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.hzhan_home_item_rv)).getChildAt(0).performClick();
        // The tap's started intent is taken from the application shadow, where startActivity
        // records it.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is matched against the manifest's intent filters by the package
        // manager, and its class name is set from the match.
        route.setClassName(activity, activity.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        assertEquals(ViewPicActivity.class.getName(), route.getComponent().getClassName());
        ViewPicActivity picture = Robolectric.buildActivity(ViewPicActivity.class, route).setup().get();
        pump(3000);
        // A non-null drawable shows the picture was loaded from the route's data after the pump.
        assertTrue(((android.widget.ImageView) picture.findViewById(R.id.view_big_pic)).getDrawable() != null);
    }

    @Test
    public void aPictureIsNotReportedSavedWithoutTheStoragePermission() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/hzhan/detail?stack_id=501"));
        HZhanDetailActivity activity = Robolectric.buildActivity(HZhanDetailActivity.class, intent).setup().get();
        pump(3000);
        ((RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.hzhan_home_item_rv)).getChildAt(0).performClick();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        route.setClassName(activity, activity.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        // Same route resolution as in the picture-screen test, here built but not yet pumped.
        ViewPicActivity picture = Robolectric.buildActivity(ViewPicActivity.class, route).setup().get();
        // 保存 saves the picture once it has loaded.
        java.lang.reflect.Field loaded = ViewPicActivity.class.getDeclaredField("currentBitmap");
        loaded.setAccessible(true);
        // Polls currentBitmap for up to 50 rounds of pump(200), 10 seconds of looper time,
        // stopping as soon as it is set.
        for (int i = 0; i < 50 && loaded.get(picture) == null; i++) {
            pump(200);
        }
        // The user has not allowed the app to write storage: the picture is not saved, and 保存 says so.
        picture.findViewById(R.id.save).performClick();
        pump(500);
        // The failure text is read with ShadowToast.getTextOfLatestToast, unlike toastText, which
        // reads the toast's own view.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostOpensWhenItsClickCannotBeCounted() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/hzhan/detail?stack_id=501"));
        HZhanDetailActivity activity = Robolectric.buildActivity(HZhanDetailActivity.class, intent).setup().get();
        pump(3000);
        // The network is gone by the time the user taps a post; an uncaught error on the main thread ends the app.
        MockServer.stop();
        Throwable[] crash = new Throwable[1];
        // The previous handler is kept and put back after the tap, so later tests keep the default
        // handling.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Errors thrown on this thread during the tap land in crash[0] instead of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        ((RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.rv_hzhan_detail)).getChildAt(0).performClick();
        pump(1000);
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        // No throwable reached the handler, and the post's route was still started with the server
        // stopped.
        assertEquals(null, crash[0]);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().startsWith("xmtj://mkz/post/detail?postId="));
    }

    @Test
    public void postOpensWithItsCommentsAndTakesANewOne() throws Exception {
        signIn("13800000001", "secret1");
        // The post id comes from the postId query parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/post/detail?postId=602"));
        HzhanPostDetailActivity activity = Robolectric.buildActivity(HzhanPostDetailActivity.class, intent).setup().get();
        pump(3000);
        View root = activity.getWindow().getDecorView();
        // The post list holds one item, the post itself, and the comment list starts empty.
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.hzhan_detail_rv_post)).getAdapter().getItemCount());
        // the post shows on the screen, above the comment bar
        assertTrue(root.findViewById(R.id.hzhan_detail_rv_post).getGlobalVisibleRect(new android.graphics.Rect()));
        RecyclerView comments = (RecyclerView) root.findViewById(R.id.hzhan_detail_rv_post_comment);
        assertEquals(0, comments.getAdapter().getItemCount());

        // What the comment panel sends for a text comment.
        Method send = HzhanPostDetailActivity.class.getDeclaredMethod("sendVoiceComment", File.class, UploadAudioResult.class, String.class);
        send.setAccessible(true);
        // Null file and null upload result, leaving only the text.
        send.invoke(activity, null, null, "好看");
        pump(2000);
        assertEquals(1, comments.getAdapter().getItemCount());
        // The header count follows the comment just added.
        assertEquals("全部评论(1)", ((TextView) root.findViewById(R.id.header_reply_count)).getText().toString());
        // One tap on its heart is one like, also once the list is drawn again (the next comment).
        comments.getChildAt(0).findViewById(R.id.ll_like).performClick();
        // The pump lets the like reach MockServer before the next comment redraws the list.
        pump(1000);
        // A second comment's row shows beside the first.
        send.invoke(activity, null, null, "封面真美");
        pump(2000);
        assertEquals(2, comments.getChildCount());
        // The row at index 1 showing "1" places the earlier, liked comment below the newer one,
        // with its like still counted.
        assertEquals("1", ((TextView) comments.getChildAt(1).findViewById(R.id.tv_like_num)).getText().toString());
    }

    @Test
    public void aPostShowsTheCommentTheUserLiked() throws Exception {
        signIn("13800000001", "secret1");
        // The comment and its like are made through the API before the screen opens;
        // toBlocking().first() waits on this thread for each answer.
        String id = CommentApiClient.getCommentApi().addComment(UserManager.userId, UserManager.openId, "603", "同感", "", "", "801")
                .toBlocking().first().getData().getCommentId();
        CommentApiClient.getCommentApi().addCommentLike(UserManager.userId, UserManager.openId, "603", id, "801").toBlocking().first();
        HzhanPostDetailActivity activity = Robolectric.buildActivity(HzhanPostDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/post/detail?postId=603"))).setup().get();
        pump(3000);
        RecyclerView comments = (RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.hzhan_detail_rv_post_comment);
        // The liked comment's like count is drawn in the mkz_red_FF550E colour.
        assertEquals(activity.getResources().getColor(R.color.mkz_red_FF550E),
                ((TextView) comments.getChildAt(0).findViewById(R.id.tv_like_num)).getCurrentTextColor());
    }

    @Test
    public void createPostAsksForSignInThenContentThenATopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries topic 502, so this screen has its topic and its first two publishes
        // stop at sign-in and content.
        Intent withTopic = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/hzhan/posts/create?stack_id=502&stack_title=推理角"));
        HZhanCreatePostsActivity activity = Robolectric.buildActivity(HZhanCreatePostsActivity.class, withTopic).setup().get();
        activity.getWindow().getDecorView().findViewById(R.id.bt_publish).performClick();
        // Signed out, publish starts the login route instead of checking the content.
        assertEquals("xmtj://mkz/login", shadowOf(app).getNextStartedActivity().getDataString());

        signIn("13800000001", "secret1");
        activity.getWindow().getDecorView().findViewById(R.id.bt_publish).performClick();
        // Signed in with empty content, publish stops at the content toast.
        assertEquals("帖子内容不能为空", toastText());

        // No stack_id in the URI: non-empty content then meets the topic check.
        HZhanCreatePostsActivity noTopic = Robolectric.buildActivity(HZhanCreatePostsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/hzhan/posts/create"))).setup().get();
        ((EditText) noTopic.getWindow().getDecorView().findViewById(R.id.posts_content)).setText("有人吗");
        noTopic.getWindow().getDecorView().findViewById(R.id.bt_publish).performClick();
        assertEquals("话题不能为空", toastText());
        // Neither screen finishes after a refused publish.
        assertTrue(!activity.isFinishing() && !noTopic.isFinishing());
    }

    private static String toastText() {
        // Reads the R.id.text view inside the latest toast's own view, so it depends on that
        // toast's layout holding such a view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
