/*
 * Robolectric tests that drive the club screens (publishing, post detail with its comment bar and
 * like button, comment replies and their history list, group editing, the popular list) against
 * MockServer, then check both the screens and the server's tables. pointAtServer runs before each
 * test and gives it a fresh server, host and socket preferences, and a saved signed-in member;
 * resetHooks clears all of that afterwards. Each result after a click arrives asynchronously, so
 * every check goes through waitFor, which drains the main looper until the expected view text or
 * server record appears. openPost, comment and firstRow wrap the steps that the detail-screen
 * tests repeat.
 */
package com.solmetec.mkz.view.social.corporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.library.network.HttpClientFactory;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.imagepicker.MediaItem;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.protobuf.ForumComment;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.social.corporation.createForum.PulishForumActivity;
import com.solmetec.mkz.view.social.corporation.editor.EditorGroupActivity;
import com.solmetec.mkz.view.social.corporation.forum.SocialForumDetailActivity;
import com.solmetec.mkz.view.social.corporation.history.CommentHistoryAcitivty;
import com.solmetec.mkz.view.social.corporation.more.AllianceForumsListActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The older club screens' posts against the server stand-in's websocket: publish a post, open it,
 * comment, reply and like; the replies of a comment; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class ForumPostJobsTest {

    /**
     * The order matters. The server must start first, because start() returns the host and
     * socketUrl() the address that get stored. AppStatsManager reconnects only after both
     * preferences are written. signIn's account then supplies the uid and sign that are copied
     * into the member saved as the current user.
     */
    @Before
    public void pointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh server state from the data file: these tests publish, edit and delete.
        MockServer.stop();
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        AppStatsManager.getInstance().reconnect();
        JsonObject account = MockServer.signIn("13800000001");
        MemberBean member = new MemberBean();
        member.setUid(account.get("uid").getAsInt());
        member.setLogin_sign(account.get("sign").getAsString());
        UserManager.getInstance().save(member);
    }

    /**
     * Runs after each test. It clears the saved member, stops the server and resets the RxJava
     * plugin hooks, so no test inherits another's user, data or hooks.
     */
    @After
    public void resetHooks() {
        UserManager.getInstance().save(null);
        MockServer.stop();
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Polls every 20 ms against a 10-second deadline. The condition is checked before any idling,
     * so a condition that is already true returns at once. Each failed round first asserts that
     * the deadline is still ahead, with the latest toast text in the message, and then idles the
     * main looper so posted callbacks and UI updates can run.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String text(Activity activity, int id) {
        // Casts the view to TextView. An id that names another view type throws
        // ClassCastException, and an id missing from the layout fails on null.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SocialForumDetailActivity openPost(String postId, String groupId) throws Exception {
        // Builds the detail screen through its whole lifecycle with the postsId and groupId
        // extras. It returns only once the post-name view is non-empty, which is taken as the sign
        // that the post has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialForumDetailActivity.class);
        intent.putExtra("postsId", postId);
        intent.putExtra("groupId", groupId);
        SocialForumDetailActivity detail = Robolectric.buildActivity(SocialForumDetailActivity.class, intent).setup().get();
        waitFor(() -> !text(detail, R.id.tv_post_name).isEmpty());
        return detail;
    }

    /** Writes in the post's comment bar and sends it. */
    static void comment(SocialForumDetailActivity detail, String content) {
        // Idles first so that main-thread work posted by the previous click, such as opening the
        // comment bar, has run before the text goes in.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) detail.findViewById(R.id.edit)).setText(content);
        detail.findViewById(R.id.send).performClick();
    }

    /** The first comment row of the post's list, laid out. */
    static View firstRow(SocialForumDetailActivity detail) {
        View list = detail.findViewById(R.id.xrlv_comment);
        // Measures and lays out the list at an exact 1080x1920. Without layout the recycler has no
        // child rows and the lookup below finds nothing. The row returned is the parent of the
        // first reply button found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (View) list.findViewById(R.id.tv_comment_reply).getParent();
    }

    @Test
    public void publishOpenCommentAndLike() throws Exception {
        // Publishes in group 501, then checks the server's post, the detail screen and a comment
        // and like made on it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PulishForumActivity.class).putExtra("groupId", "501");
        PulishForumActivity publish = Robolectric.buildActivity(PulishForumActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.et_input_title)).setText("第四话讨论");
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("大家觉得结局如何？");
        publish.findViewById(R.id.tv_publish).performClick();
        // The screen finishing is the only signal that publishing succeeded.
        waitFor(publish::isFinishing);
        // Looks up the new post in the posts table by its title; its uid must be the signed-in
        // account's.
        JsonObject post = MockServer.item("posts", "title", "第四话讨论");
        assertEquals("10001", post.get("uid").getAsString());

        SocialForumDetailActivity detail = openPost(post.get("post_id").getAsString(), "501");
        // The content view shows the title and the body joined by a full-width comma.
        assertEquals("第四话讨论，大家觉得结局如何？", text(detail, R.id.tv_content));
        assertEquals("星海同好会", text(detail, R.id.tv_group_title));

        // Opens the comment bar before comment() types into it.
        detail.findViewById(R.id.ll_comment).performClick();
        comment(detail, "我觉得很好");
        // The total label carries the comment count in parentheses, so it reading 1 means the
        // first comment has been added.
        waitFor(() -> text(detail, R.id.tv_comment_total).equals("最新评论(1)"));
        assertEquals("我觉得很好", MockServer.item("comments", "object_id", post.get("post_id").getAsString()).get("content").getAsString());

        detail.findViewById(R.id.ll_like).performClick();
        // The like count is asserted right after the click, with no wait. The server side is then
        // polled on the post object fetched before the like.
        assertEquals("1", text(detail, R.id.tv_like));
        waitFor(() -> post.get("like_count").getAsInt() == 1);
    }

    @Test
    public void replyToACommentAndReadItsReplies() throws Exception {
        // The wait below expects the total to go to one, so post 601 must start with no comments.
        SocialForumDetailActivity detail = openPost("601", "501");
        detail.findViewById(R.id.ll_comment).performClick();
        comment(detail, "楼主说得对");
        waitFor(() -> text(detail, R.id.tv_comment_total).equals("最新评论(1)"));

        // Tapping the row's reply button makes the next comment() a reply to that comment. Success
        // is judged by the row's replies link becoming visible.
        firstRow(detail).findViewById(R.id.tv_comment_reply).performClick();
        comment(detail, "谢谢支持");
        waitFor(() -> firstRow(detail).findViewById(R.id.tv_comment_replies).getVisibility() == View.VISIBLE);
        TextView replies = firstRow(detail).findViewById(R.id.tv_comment_replies);
        assertEquals("查看1条回复", replies.getText().toString());

        // Robolectric only records the started intent, so the test builds the history screen from
        // that intent itself.
        replies.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommentHistoryAcitivty history = Robolectric.buildActivity(CommentHistoryAcitivty.class, opened).setup().get();
        ListView rows = ((PullToRefreshListView)
                history.findViewById(R.id.ptr_comment_history)).getRefreshableView();
        // Waits until the last row holds a record, because the reply is expected at the end of the
        // list.
        waitFor(() -> rows.getAdapter().getCount() > 0 && rows.getAdapter().getItem(rows.getAdapter().getCount() - 1) != null);
        assertEquals("谢谢支持", ((ForumComment.Record) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1)).getContent());
    }

    @Test
    public void leaderEditsTheGroup() throws Exception {
        // The extras carry group 502 with its current title and description. Only the title is
        // changed, so the server row must take the new title and keep the description.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorGroupActivity.class)
                .putExtra("GROUP_TAG", 502).putExtra("TITLE_TAG", "推理角").putExtra("DESC_TAG", "一起破案");
        EditorGroupActivity editor = Robolectric.buildActivity(EditorGroupActivity.class, intent).setup().get();
        assertEquals("推理角", text(editor, R.id.et_corporation_name));
        ((EditText) editor.findViewById(R.id.et_corporation_name)).setText("推理研究社");
        editor.findViewById(R.id.tv_change).performClick();
        waitFor(editor::isFinishing);
        JsonObject group = MockServer.item("stacks", "stack_id", "502");
        assertEquals("推理研究社", group.get("title").getAsString());
        assertEquals("一起破案", group.get("content").getAsString());
    }

    @Test
    public void leaderChangesTheGroupIcon() throws Exception {
        // Nulls HttpClientFactory's static client field by reflection before this test's upload.
        Field shared = HttpClientFactory.class.getDeclaredField("client");
        shared.setAccessible(true);
        shared.set(null, null);
        // A 40x40 PNG written to the cache directory serves as the picked picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorGroupActivity.class).putExtra("GROUP_TAG", 502);
        EditorGroupActivity editor = Robolectric.buildActivity(EditorGroupActivity.class, intent).setup().get();
        editor.findViewById(R.id.rl_change_icon).performClick();
        // The icon row starts a picker for a result. The test takes that intent and answers it
        // with RESULT_OK and a list under "media_selected".
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(Uri.fromFile(picture)));
        // the picker's answer: the items ticked
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("media_selected", picked));
        editor.findViewById(R.id.tv_change).performClick();
        waitFor(editor::isFinishing);
        // The saved cover path must contain "img/upload/", which shows the picture went through
        // the upload before the save.
        assertTrue(MockServer.item("stacks", "stack_id", "502").get("cover").getAsString().contains("img/upload/"));
    }

    @Test
    public void popularPostsOpenTheirDetail() throws Exception {
        AllianceForumsListActivity popular = Robolectric.setupActivity(AllianceForumsListActivity.class);
        ListView rows = ((PullToRefreshListView)
                popular.findViewById(R.id.ptr_alliance_forums)).getRefreshableView();
        // Waits for at least three rows before reading the first one.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 3);
        // A null convertView makes the adapter build a fresh row outside the list's own layout.
        View row = rows.getAdapter().getView(0, null, rows);
        // the hottest post first
        assertEquals("画了一张新封面。", ((TextView) row.findViewById(R.id.tv_forum_post_text)).getText().toString());
        // The row's click must start the detail screen for post 602 in group 501.
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("602", opened.getStringExtra("postsId"));
        assertEquals("501", opened.getStringExtra("groupId"));
    }

    // ---- rules ----

    @Test
    public void aTitleUnderFourCharactersIsRefusedBeforeSending() throws Exception {
        // The title typed here has three characters. The refusal must come as a toast, the publish
        // button must stay clickable, and the posts table size recorded beforehand must not
        // change.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PulishForumActivity.class).putExtra("groupId", "501");
        PulishForumActivity publish = Robolectric.buildActivity(PulishForumActivity.class, intent).setup().get();
        int posts = MockServer.table("posts").size();
        ((EditText) publish.findViewById(R.id.et_input_title)).setText("短标题");
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("内容足够长了");
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("标题不能少于4个字", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.findViewById(R.id.tv_publish).isClickable());
        assertEquals(posts, MockServer.table("posts").size());
    }

    @Test
    public void onlyTheAuthorDeletesAPostOrAComment() throws Exception {
        // Post 602 belongs to another account, so its delete icon stays GONE. Post 603 in group
        // 502 belongs to the signed-in member.
        SocialForumDetailActivity others = openPost("602", "501");
        assertEquals(View.GONE, others.findViewById(R.id.iv_delete_forum).getVisibility());

        SocialForumDetailActivity own = openPost("603", "502");
        own.findViewById(R.id.ll_comment).performClick();
        comment(own, "补充一句");
        waitFor(() -> text(own, R.id.tv_comment_total).equals("最新评论(1)"));
        firstRow(own).findViewById(R.id.iv_comment_delete).performClick();
        // The delete icon opens a confirmation dialog, and only its confirm button performs the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confir).performClick();
        waitFor(() -> text(own, R.id.tv_comment_total).equals("最新评论(0)"));
        // item returns null once no comment on 603 is left.
        assertEquals(null, MockServer.item("comments", "object_id", "603"));

        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_delete_forum).getVisibility());
        // Deleting the post also asks for confirmation. The screen finishing and the missing posts
        // row show it took effect.
        own.findViewById(R.id.iv_delete_forum).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confir).performClick();
        waitFor(own::isFinishing);
        assertEquals(null, MockServer.item("posts", "post_id", "603"));
    }

    @Test
    public void commentsComeTenAPageAndLaterPagesAppend() throws Exception {
        JsonObject account = MockServer.signIn("13800000001");
        for (int i = 1; i <= 12; i++) {
            Map<String, String> p = new HashMap<>();
            p.put("uid", account.get("uid").getAsString());
            p.put("sign", account.get("sign").getAsString());
            p.put("object_id", "601");
            p.put("content", "第" + i + "条");
            MockServer.call("comment/add/", p);
        }
        SocialForumDetailActivity detail = openPost("601", "501");
        XRecyclerView list = detail.findViewById(R.id.xrlv_comment);
        // the post's header row, then the comments loaded
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 10);
        Field listener = XRecyclerView.class.getDeclaredField("loadingListener");
        listener.setAccessible(true);
        ((XRecyclerView.LoadingListener) listener.get(list)).onLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 12);
    }
}
