/*
 * Drives the profile, feedback and member-list screens under Robolectric against MockServer, and
 * checks both what the screens show and what MockServer stores. Before each test, signIn clears
 * the shared HTTP client, points the app at a freshly started MockServer, signs in a member whose
 * uid and sign come from that server, and registers Pictures as the media store with four small
 * PNG files; after each test, reset clears the member and stops the server. Server answers arrive
 * asynchronously, so tests wait with waitFor, which keeps draining the main looper until a
 * condition holds. pick walks through the picture picker and passes its result back to the calling
 * screen, and layOut gives a window a phone-sized frame so that list rows get created and can be
 * found.
 */
package com.solmetec.mkz.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solmetec.library.network.HttpClientFactory;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.imagepicker.activities.MediaPickerActivity;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.mine.Setttings.ChangeInfoActivity;
import com.solmetec.mkz.view.mine.Setttings.FeedbackActivity;
import com.solmetec.mkz.view.mine.Setttings.MyInfoActivity;
import com.solmetec.mkz.view.mine.list.ComicCollectionActivity;
import com.solmetec.mkz.view.mine.list.MineAttendGroupListActivity;
import com.solmetec.mkz.view.mine.list.MineForumsListActivity;
import com.solmetec.server.MockServer;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The older "mine" screens against the server stand-in: the profile (sex, nickname, birthday, avatar,
 * sign out), feedback with a picture, and the member's favourites, clubs and posts; then their rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class MineJobsTest {
    /**
     * The member built in signIn; tests read its avatar and change its sign or uid after it has
     * been saved.
     */
    private MemberBean member;

    /** The device's pictures, as the media store lists them. */
    public static final class Pictures extends ContentProvider {
        /**
         * A static list shared by every test; signIn clears it and adds four files, so row ids 1
         * to 4 match list indices 0 to 3.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection: the _ID column gets the 1-based position and
            // every other requested column gets the file path, so projection {_id, _data} gives
            // the row {2, .../picture1.png} for the second file.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                // A URI ending in digits is treated as a lookup of one item, so .../3 yields only
                // the third file; any other URI lists every file.
                if (uri.getLastPathSegment().matches("\\d+") && Long.parseLong(uri.getLastPathSegment()) != i + 1) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = MediaStore.MediaColumns._ID.equals(projection[c]) ? (Object) (i + 1) : files.get(i).getPath();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query returns data; the other operations report that nothing was done.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void signIn() throws Exception {
        // The factory's static client field is nulled through reflection so that no client kept
        // from an earlier test remains when the host changes.
        java.lang.reflect.Field shared = HttpClientFactory.class.getDeclaredField("client");
        shared.setAccessible(true);
        shared.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        // reconnect comes after both preferences are written, so it runs with the new host and
        // socket.
        AppStatsManager.getInstance().reconnect();
        // The returned uid and sign identify this account; stored and the list tests address it as
        // uid 10001.
        JsonObject account = MockServer.signIn("13800000001");
        member = new MemberBean();
        member.setUid(account.get("uid").getAsInt());
        member.setLogin_sign(account.get("sign").getAsString());
        // Nickname 阿漫 and sex 1 are the starting values the MyInfo tests compare against: sex 1
        // shows as 男, and a refused rename leaves 阿漫.
        member.setNickname("阿漫");
        member.setSex(1);
        UserManager.getInstance().save(member);
        Pictures.files.clear();
        // Four 40x40 PNG files are written to the cache directory, one more than the picker's
        // limit of three, which thePickerKeepsToItsCount exceeds.
        for (int i = 0; i < 4; i++) {
            File file = new File(app.getCacheDir(), "picture" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Pictures.files.add(file);
        }
        // Registering under MediaStore.AUTHORITY sends media-store queries to Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    @After
    public void reset() {
        // Saving null clears the signed-in member, and the RxJava plugin hooks are reset so that
        // nothing set during one test carries into the next.
        UserManager.getInstance().save(null);
        MockServer.stop();
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for at most 10 seconds and idles the main looper between checks so
        // posted callbacks reach the views. On timeout the assertion fails, and its message
        // carries the latest toast.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is not found.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String stored(String field) {
        // Reads a field of uid 10001's record from MockServer as text, so a numeric value compares
        // as a string: sex 2 reads as "2".
        return MockServer.user("10001").get(field).getAsString();
    }

    /** Opens the picker from the screen, ticks these pictures, confirms, and hands the result back. */
    static MediaPickerActivity pick(Activity screen, View opener, int... positions) {
        opener.performClick();
        // The click must start the picker with startActivityForResult; its intent is then used to
        // build a real MediaPickerActivity.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, open).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gv_media);
        for (int position : positions) {
            // Positions index the grid of Pictures rows; clicks beyond the picker's limit are left
            // to the picker to refuse.
            grid.performItemClick(null, position, position);
        }
        picker.findViewById(R.id.tv_done).performClick();
        ShadowActivity result = shadowOf(picker);
        // When the picker sets no result, nothing is delivered to the screen; the picker is
        // returned so the caller can inspect it.
        if (result.getResultIntent() != null) {
            shadowOf(screen).receiveResult(open, result.getResultCode(), result.getResultIntent());
        }
        return picker;
    }

    static void layOut(Activity activity) {
        // Measures and lays out the whole window at exactly 1080x1920, so adapter views create
        // their child rows and findViewById can reach views inside them.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void changeSexAndNicknameOnMyInfo() throws Exception {
        ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity info = controller.get();
        // The member was saved with sex 1, which the screen shows as 男; the verification status
        // text is awaited because it arrives from the server.
        assertEquals("男", text(info, R.id.tv_sex_show));
        waitFor(() -> "未提交".equals(text(info, R.id.tv_vertify_status)));

        info.findViewById(R.id.rl_sex).performClick();
        // Choosing female in the sex dialog is sent to the server, which stores it as 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_female).performClick();
        waitFor(() -> "女".equals(text(info, R.id.tv_sex_show)));
        assertEquals("2", stored("sex"));

        info.findViewById(R.id.rl_nick_name).performClick();
        // The nickname row opens ChangeInfoActivity with startActivity, and the started intent is
        // built into a real activity so its confirm button can be pressed.
        Intent edit = shadowOf(info).getNextStartedActivity();
        ChangeInfoActivity change = Robolectric.buildActivity(ChangeInfoActivity.class, edit).setup().get();
        ((EditText) change.findViewById(R.id.et_input_info)).setText("漫友");
        change.findViewById(R.id.tv_confirm).performClick();
        waitFor(change::isFinishing);
        assertEquals("漫友", stored("nickname"));
        // The nickname is checked again after a pause and resume of MyInfo.
        controller.pause().resume();
        assertEquals("漫友", text(info, R.id.tv_my_nickname));
    }

    @Test
    public void aNicknameTheServerRefusesIsNotShown() throws Exception {
        ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity info = controller.get();
        info.findViewById(R.id.rl_nick_name).performClick();
        ChangeInfoActivity change = Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // the sign ran out meanwhile, so the server refuses the change
        member.setLogin_sign("expired");
        ((EditText) change.findViewById(R.id.et_input_info)).setText("漫友");
        change.findViewById(R.id.tv_confirm).performClick();
        // The refusal is detected through the toast; after a resume the screen must still show the
        // old name.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().resume();
        assertEquals("阿漫", text(info, R.id.tv_my_nickname));
    }

    @Test
    public void setTheBirthdayOnMyInfo() throws Exception {
        MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
        info.findViewById(R.id.rl_birthday).performClick();
        // The first three NumberPickers found are taken as year, month and day in that order;
        // month 8 and day 23 must reach the server as 1999-08-23.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(1999);
        wheels.get(1).setValue(8);
        wheels.get(2).setValue(23);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1999-08-23".equals(stored("birthday")));
        // 23 August falls under Virgo, which the screen shows as 处女座.
        assertEquals("处女座", text(info, R.id.tv_constellation));
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // Depth-first in child order, so wheels are collected in the order they appear in the
        // layout.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void uploadANewAvatarOnMyInfo() throws Exception {
        MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
        // Position 1 ticks the second picture; the upload is awaited until the stored avatar path
        // contains img/upload/, and the local member must carry the same path.
        pick(info, info.findViewById(R.id.rl_selete_avator), 1);
        waitFor(() -> stored("avatar").contains("img/upload/"));
        assertTrue(member.getAvatar().contains("img/upload/"));
    }

    @Test
    public void aFailedAvatarUploadIsReported() throws Exception {
        MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
        // Stopping the server before picking makes the upload fail; the member's avatar stays null
        // because signIn never set one.
        MockServer.stop();
        pick(info, info.findViewById(R.id.rl_selete_avator), 1);
        waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, member.getAvatar());
    }

    @Test
    public void signOutOnMyInfo() {
        MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
        info.findViewById(R.id.tv_exit_account).performClick();
        // The check runs immediately after the click without waiting, so sign-out must take effect
        // synchronously; afterwards the member has uid 0.
        assertEquals(0, UserManager.getInstance().getMemberBean().getUid());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendFeedbackWithAPicture() throws Exception {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // layOut runs both before and after picking, so views that the result adds or reveals are
        // laid out by the time they are checked.
        layOut(feedback);
        pick(feedback, feedback.findViewById(R.id.tv_feedback_add), 0);
        layOut(feedback);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_feedback_image).getVisibility());
        ((EditText) feedback.findViewById(R.id.et_input_title)).setText("闪退");
        ((EditText) feedback.findViewById(R.id.et_input_feedback)).setText("翻页时闪退");
        feedback.findViewById(R.id.tv_commit).performClick();
        // A successful send finishes the screen.
        waitFor(feedback::isFinishing);
    }

    @Test
    public void feedbackNeedsContentThenTitle() {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // Content is validated before title: with both fields empty the content toast appears, and
        // with only content filled the title toast appears; in both cases the commit button stays
        // enabled and the screen stays open.
        feedback.findViewById(R.id.tv_commit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_input_feedback)).setText("翻页时闪退");
        feedback.findViewById(R.id.tv_commit).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.findViewById(R.id.tv_commit).isEnabled());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void refusedFeedbackKeepsTheForm() throws Exception {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // Switching to uid 10002 while keeping 10001's sign makes the server refuse; the commit
        // button becoming enabled again shows that the answer has arrived.
        member.setUid(10002);
        ((EditText) feedback.findViewById(R.id.et_input_title)).setText("闪退");
        ((EditText) feedback.findViewById(R.id.et_input_feedback)).setText("翻页时闪退");
        feedback.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> feedback.findViewById(R.id.tv_commit).isEnabled());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void thePickerKeepsToItsCount() {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        layOut(feedback);
        // Four positions are picked against a limit of three, so the last click is refused with a
        // toast and only three images reach the feedback grid.
        pick(feedback, feedback.findViewById(R.id.tv_feedback_add), 0, 1, 2, 3);
        assertEquals("最多选择3个", ShadowToast.getTextOfLatestToast());
        GridView images = (GridView) feedback.findViewById(R.id.rlv_show_image);
        assertEquals(3, images.getAdapter().getCount());
    }

    @Test
    public void seeMyFavourites() throws Exception {
        // Adds comic 202 to 10001's favourites directly on MockServer so the list has an item to
        // show.
        Map<String, String> add = new HashMap<>();
        add.put("uid", "10001");
        add.put("sign", member.getLogin_sign());
        add.put("comic_id", "202");
        MockServer.call("collection/add/", add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicCollectionActivity.class).putExtra("uid", "10001");
        ComicCollectionActivity list = Robolectric.buildActivity(ComicCollectionActivity.class, intent).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridview);
        // The grid fills asynchronously; layOut then creates its cells so the title view can be
        // found.
        waitFor(() -> grid.getAdapter().getCount() > 0);
        layOut(list);
        assertTrue(text(list, R.id.tv_collection_title).length() > 0);
    }

    @Test
    public void aFlingPastTheEndOfMyFavouritesAsksForTheNextPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicCollectionActivity.class).putExtra("uid", "10001");
        ComicCollectionActivity list = Robolectric.buildActivity(ComicCollectionActivity.class, intent).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridview);
        com.solmetec.library.views.pulltorefresh.PullToRefreshBase<?> refresh = (com.solmetec.library.views.pulltorefresh.PullToRefreshBase<?>) grid.getParent();
        // The test proceeds only after the first page has loaded and the pull-to-refresh mode has
        // become PULL_FROM_END.
        waitFor(() -> refresh.getMode() == com.solmetec.library.views.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_END);
        // The grid's fling runs on past its last row, as a fling does, without a touch.
        java.lang.reflect.Method overScrollBy = View.class.getDeclaredMethod("overScrollBy", int.class, int.class, int.class, int.class,
                int.class, int.class, int.class, int.class, boolean.class);
        overScrollBy.setAccessible(true);
        // The arguments are deltaX 0, deltaY 40, zero scroll position and range, maxOverScrollX 0,
        // maxOverScrollY 40 and isTouchEvent false: a 40 px overscroll past the bottom.
        overScrollBy.invoke(grid, 0, 40, 0, 0, 0, 0, 0, 40, false);
        // The refresh must start immediately, with its footer grown to a visible height.
        assertTrue(refresh.isRefreshing() && refresh.getFooterLayout().getLayoutParams().height > 0);
        // The next page's answer ends the refresh.
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void seeMyClubs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineAttendGroupListActivity.class).putExtra("uid", "10001");
        MineAttendGroupListActivity list = Robolectric.buildActivity(MineAttendGroupListActivity.class, intent).setup().get();
        // Layout runs inside the condition because rows exist only once the data has arrived and
        // the list has been laid out.
        waitFor(() -> {
            layOut(list);
            return list.findViewById(R.id.tv_corporation_title) != null;
        });
        assertEquals("推理角", text(list, R.id.tv_corporation_title));
    }

    @Test
    public void seeMyPostsAndLoseADeletedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineForumsListActivity.class).putExtra("uid", "10001");
        ActivityController<MineForumsListActivity> controller = Robolectric.buildActivity(MineForumsListActivity.class, intent).setup();
        MineForumsListActivity list = controller.get();
        waitFor(() -> {
            layOut(list);
            return list.findViewById(R.id.tv_forum_post_text) != null;
        });
        assertEquals("雾城的凶手我猜是管家。", text(list, R.id.tv_forum_post_text));

        // Opening the route CorporationDetailActivity_DELETE_FROUM/603 removes 603 from the list,
        // so after a resume and layout the first post text belongs to the next post.
        com.solmetec.lib.router.Router.getInstance().open("CorporationDetailActivity_DELETE_FROUM/603");
        controller.pause().resume();
        layOut(list);
        assertEquals("第三话什么时候更新？", text(list, R.id.tv_forum_post_text));
    }
}
