/*
 * Runs the shake screens under Robolectric against a local MockServer: the home list, the detail
 * screen with its pages, grid, comments, edit, manage and delete flows, collecting, and cropping a
 * reader page into a user's shake. setUp drops the shared HTTP client, fills the DeviceInfo and
 * DisplayUtils statics, starts the server and saves its address as the developer host, and sets an
 * active Wi-Fi network. Most tests sign in through HzhanJobsTest.signIn and clear UserManager's
 * user fields in finally. Screens are driven by clicks and pump, and results are checked on screen
 * or through blocking API calls.
 */
package com.midafen.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.ui.crop.AddShakeActivity;
import com.midafen.shake.ui.crop.CropActivity;
import com.midafen.shake.ui.crop.EditShakeActivity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import com.umeng.app.pro.ShakeCommentAdapter;
import android.widget.TextView;
import com.midafen.shake.ui.detail.ShakeDetailActivity;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.midafen.hzhan.HzhanJobsTest;
import com.midafen.shake.ui.collect.ShakeCollectListActivity;
import com.midafen.shake.ui.home.ShakeHomeFragment;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.utils.UserManager;
import com.umeng.app.pro.MainApiClient;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.midafen.shake.view.ShakePullToRefreshCoordinatorLayout;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import com.solmetec.library.network.HttpClientFactory;
import rx.plugins.RxJavaPlugins;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

/** The shake jobs against the server stand-in: browse, open one, collect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShakeJobsTest {

    @Before
    public void setUp() throws Exception {
        // A client that an earlier test built in this JVM listens to that test's application.
        java.lang.reflect.Field shared = HttpClientFactory.class.getDeclaredField("client");
        // setAccessible lets reflection write the field whatever its access modifier. Passing null
        // as the receiver in the next line only works because the field is static; Field.set would
        // throw for an instance field.
        shared.setAccessible(true);
        shared.set(null, null);
        // What a developer build and the app start (DisplayUtils.initDisplayInfo) set before the first request.
        DeviceInfo.appKey = "dev";
        DeviceInfo.channel = "device-1";
        DisplayUtils.cacheDir = "1920*1080";
        // What MainActivity sets at the start.
        DeviceInfo.screenWidth = 1080;
        DeviceInfo.screenHeight = 1920;
        // The server is started again for each test, and its address is saved for this test's
        // application before any screen is built.
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
        // On Wi-Fi the lists ask the server, else the cache.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a network with detailed state CONNECTED, type TYPE_WIFI, subtype 0,
        // available, and state CONNECTED as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void resetRx() {
        // Only the RxJavaPlugins singleton is reset here; RxJavaHooks is left as it is.
        RxJavaPlugins.getInstance().reset();
    }

    /**
     * Advances virtual time by millis in 100 ms steps and sleeps 20 ms of real time before each
     * step, so requests on background threads can finish and post their results. pump(3000) is 30
     * steps, about 600 ms of sleep. The step count is fixed rather than tied to the wall clock,
     * and an interrupt propagates to the caller. It is static and package-visible, so other
     * classes in the package can call it.
     */
    static void pump(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void homeListsTheHotShakes() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        ShakeHomeFragment fragment = ShakeHomeFragment.newInstance(0);
        // commitNow attaches the fragment at once to the resumed host's content view, so the
        // fragment has its view before the pump starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        pump(3000);
        // The RecyclerView is a public field of the pull-to-refresh layout and is read directly
        // from it.
        RecyclerView list = ((ShakePullToRefreshCoordinatorLayout) fragment.getView().findViewById(R.id.shake_pull_coord)).recyclerView;
        // the shakes of the data file and the footer
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void shakeOpensFromHomeWithItsPages() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        ShakeHomeFragment fragment = ShakeHomeFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        pump(3000);
        RecyclerView list = ((ShakePullToRefreshCoordinatorLayout) fragment.getView().findViewById(R.id.shake_pull_coord)).recyclerView;
        // The most liked shake comes first: 401, with two pages; its row is laid out in the tab.
        list.getChildAt(((HeaderFooterAdapter) list.getAdapter()).getHeadersCount()).performClick();
        // The row click only records the started intent, because Robolectric does not launch
        // activities. That intent is therefore replayed into a ShakeDetailActivity built by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class, intent).setup().get();
        pump(3000);
        RecyclerView pages = (RecyclerView) detail.findViewById(R.id.shake_page_detail_content);
        assertEquals(2, pages.getAdapter().getItemCount());
        // a shake on sale shows its pages, not the sold-out cover
        assertEquals(View.GONE, detail.findViewById(R.id.shake_detail_fullslod_out).getVisibility());
        // The centre title shows the current page over the page count, so it starts at 1/2 for the
        // first of two pages.
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.shake_detail_title_center)).getText().toString());
    }

    @Test
    public void savingAPageClosesItsProgressDialog() throws Exception {
        // Opened straight from a deep link whose data carries shakeId, rather than from the home
        // list.
        ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=401"))).setup().get();
        pump(3000);
        ((RecyclerView) detail.findViewById(R.id.shake_page_detail_content)).getChildAt(0).findViewById(R.id.item_shake_img).performClick();
        pump(1000);
        // Tapping the first page's image shows the big-picture fragment, which is found by its tag
        // shakeShowBigpic.
        Fragment big = detail.getSupportFragmentManager().findFragmentByTag("shakeShowBigpic");
        // The download button starts the save behind a progress dialog. After 2 s of pumping, the
        // latest dialog must be dismissed whether the save worked or failed.
        big.getView().findViewById(R.id.shake_detail_big_pic_download).performClick();
        pump(2000);
        // The picture is saved or not, and the screen is free again either way.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentSentFromTheDetailIsListed() throws Exception {
        // The API and screen calls below use the signed-in UserManager.userId and openId, which
        // finally clears again.
        HzhanJobsTest.signIn("13800000001", "secret1");
        // What the app's account manager holds from its start on.
        UserManager.fundInfo = new com.solmetec.library.base.bean.BaseUserFundInfo();
        // The finally block clears userId, openId and currentUser whatever happens. Every
        // signed-in test in this class ends with these same three resets, so a failed assertion
        // does not leave the next test signed in.
        try {
            ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=401"))).setup().get();
            pump(3000);
            detail.findViewById(R.id.shake_detail_bottom_comment).performClick();
            pump(2000);
            // The comment sheet is the fragment tagged comment. Its first child fragment holds the
            // comment list and the input bar.
            Fragment comments = ((Fragment) detail.getSupportFragmentManager().findFragmentByTag("comment")).getChildFragmentManager().getFragments().get(0);
            RecyclerView list = (RecyclerView) comments.getView().findViewById(R.id.shake_detail_comment_content);
            // The count is taken before sending, so the new comment must add exactly one item.
            int before = list.getAdapter().getItemCount();
            comments.getView().findViewById(R.id.shake_detail_comment_bottom_text).performClick();
            pump(2000);
            // Tapping the input bar shows the input fragment tagged shake_detail_comment as a
            // child of the comment fragment.
            View input = comments.getChildFragmentManager().findFragmentByTag("shake_detail_comment").getView();
            ((EditText) input.findViewById(R.id.edit)).setText("画得真好");
            input.findViewById(R.id.send).performClick();
            pump(3000);
            assertEquals(before + 1, list.getAdapter().getItemCount());
            // HeaderFooterAdapter wraps ShakeCommentAdapter, and getAdapter unwraps it to reach
            // the data list. The new comment must be first in that list.
            assertEquals("画得真好", ((ShakeCommentAdapter) ((HeaderFooterAdapter) list.getAdapter()).getAdapter()).getData().get(0).getContent());
            // The new comment's row shows in the sheet; liking it counts it at once.
            list.getChildAt(0).findViewById(R.id.shake_detail_comment_like_number).performClick();
            pump(2000);
            // The new comment starts with no likes, so a count of 1 shows that the like for it was
            // sent and counted.
            assertEquals(1, ((ShakeCommentAdapter) ((HeaderFooterAdapter) list.getAdapter()).getAdapter()).getData().get(0).getLikeCount());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void commentTheUserLikedShowsLikedInTheSheet() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        UserManager.fundInfo = new com.solmetec.library.base.bean.BaseUserFundInfo();
        try {
            // The comment and its like are created through the API before the screen opens, so the
            // sheet must show both on its first load. The like needs the comment id that comes
            // back in the reply's data.
            String id = com.solmetec.library.network.CommentApiClient.getCommentApi().addComment(UserManager.userId, UserManager.openId, "402", "构图真妙", "", "", "701")
                    .toBlocking().first().getData().getCommentId();
            com.solmetec.library.network.CommentApiClient.getCommentApi().addCommentLike(UserManager.userId, UserManager.openId, "402", id, "701").toBlocking().first();
            ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=402"))).setup().get();
            pump(3000);
            detail.findViewById(R.id.shake_detail_bottom_comment).performClick();
            pump(2000);
            Fragment comments = ((Fragment) detail.getSupportFragmentManager().findFragmentByTag("comment")).getChildFragmentManager().getFragments().get(0);
            RecyclerView list = (RecyclerView) comments.getView().findViewById(R.id.shake_detail_comment_content);
            // The first row must be that comment, with its like count drawn in #FF620E, the colour
            // the sheet uses for a comment the user liked.
            assertEquals("构图真妙", ((TextView) list.getChildAt(0).findViewById(R.id.shake_detail_comment_content)).getText().toString());
            assertEquals(android.graphics.Color.parseColor("#FF620E"),
                    ((TextView) list.getChildAt(0).findViewById(R.id.shake_detail_comment_like_number)).getCurrentTextColor());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void emojiPanelOfTheCommentsShowsTheEmojis() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=401"))).setup().get();
            pump(3000);
            detail.findViewById(R.id.shake_detail_bottom_comment).performClick();
            pump(2000);
            Fragment comments = ((Fragment) detail.getSupportFragmentManager().findFragmentByTag("comment")).getChildFragmentManager().getFragments().get(0);
            // Here the emoji button, not the text bar, opens the input fragment. The emoji pager
            // inside it must hold at least one page.
            comments.getView().findViewById(R.id.shake_detail_comment_bottom_emoji).performClick();
            pump(2000);
            View input = comments.getChildFragmentManager().findFragmentByTag("shake_detail_comment").getView();
            android.support.v4.view.ViewPager emojis = (android.support.v4.view.ViewPager) input.findViewById(R.id.vp_complate_emotion_layout);
            assertTrue(emojis.getAdapter().getCount() > 0);
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void croppedPictureIsAddedToMyShake() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        // Robolectric's MimeTypeMap starts with no mappings, so jpg is given its type here.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        try {
            // The page count of shake 402 is taken before the add, so the add must raise it by
            // exactly one.
            int before = MainApiClient.getApi().getGalleryPages("402").toBlocking().first().size();
            // A page of the reader, as the reader's crop menu hands it on.
            ShakeHomePageBean page = new ShakeHomePageBean();
            // The image URL is built from the developer host saved in setUp, so it points at the
            // page image on this test's server.
            page.setImage(DevPrefs.getDevHost(RuntimeEnvironment.getApplication()) + "img/page/201/2011/1.png");
            page.setComic_id("201");
            page.setChapter_id("2011");
            CropActivity crop = Robolectric.buildActivity(CropActivity.class, CropActivity.newIntent(RuntimeEnvironment.getApplication(), page, true)).setup().get();
            pump(3000);
            // Next hands the crop on. The activity it starts is replayed below as
            // AddShakeActivity.
            crop.findViewById(R.id.crop_tv_next).performClick();
            pump(3000);
            // The user has a shake already (402), so the picker of their shakes opens.
            AddShakeActivity add = Robolectric.buildActivity(AddShakeActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
            pump(1000);
            RecyclerView shakes = (RecyclerView) add.findViewById(R.id.shake_add_rv);
            // Nothing is chosen yet: there is nothing to add.
            assertFalse(add.findViewById(R.id.shake_add_tv_next).isEnabled());
            // Picking the first shake row must enable next. Both states are read around the click,
            // with no pumping in between.
            shakes.getChildAt(0).performClick();
            assertTrue(add.findViewById(R.id.shake_add_tv_next).isEnabled());
            // Next adds the cropped picture, finishes the screen, and leaves shake 402 with one
            // more page on the server.
            add.findViewById(R.id.shake_add_tv_next).performClick();
            pump(3000);
            assertTrue(add.isFinishing());
            assertEquals(before + 1, MainApiClient.getApi().getGalleryPages("402").toBlocking().first().size());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void croppingWithTheServerGoneClosesItsProgressDialog() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            ShakeHomePageBean page = new ShakeHomePageBean();
            page.setImage(DevPrefs.getDevHost(RuntimeEnvironment.getApplication()) + "img/page/201/2011/1.png");
            CropActivity crop = Robolectric.buildActivity(CropActivity.class, CropActivity.newIntent(RuntimeEnvironment.getApplication(), page, true)).setup().get();
            pump(3000);
            // The server is stopped only after the crop screen has loaded, so the request that
            // fails is the one made by next.
            MockServer.stop();
            crop.findViewById(R.id.crop_tv_next).performClick();
            pump(3000);
            // The request for the user's shakes fails: the screen is free again.
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void ownShakeIsRenamedFromItsDetail() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=402&uid=10001"))).setup().get();
            pump(3000);
            // Opened with the uid parameter, the detail is the user's own shake and offers the
            // edit button. The edit screen is built from the intent that button starts.
            detail.findViewById(R.id.shake_detail_bottom_edit).performClick();
            EditShakeActivity edit = Robolectric.buildActivity(EditShakeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            ((EditText) edit.findViewById(R.id.shake_et_title)).setText("猫咪周末");
            // shake_fl_next saves the new title, and the server's gallery info for 402 must then
            // carry it.
            edit.findViewById(R.id.shake_fl_next).performClick();
            pump(3000);
            assertEquals("猫咪周末", MainApiClient.getApi().getGalleryInfo("402").toBlocking().first().getTitle());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void editScreenOpensFromAParceledIntent() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=402&uid=10001"))).setup().get();
            pump(3000);
            detail.findViewById(R.id.shake_detail_bottom_edit).performClick();
            // The system parcels the intent on its way to the new screen.
            android.os.Parcel parcel = android.os.Parcel.obtain();
            // Writing the intent to a parcel, rewinding to position 0 and reading it back with
            // Intent.CREATOR round-trips it the way the system would. Any extra that does not
            // survive parcelling shows up as a wrong title.
            shadowOf(detail).getNextStartedActivity().writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            EditShakeActivity edit = Robolectric.buildActivity(EditShakeActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
            // The title field must be prefilled with 402's current title on the server.
            assertEquals(MainApiClient.getApi().getGalleryInfo("402").toBlocking().first().getTitle(),
                    ((EditText) edit.findViewById(R.id.shake_et_title)).getText().toString());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void pageRemovedInTheEditDialogLeavesOwnShake() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            int before = MainApiClient.getApi().getGalleryPages("402").toBlocking().first().size();
            ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=402&uid=10001"))).setup().get();
            pump(3000);
            // The title's right button opens the edit dialog tagged editShakePic over the grid.
            detail.findViewById(R.id.shake_detail_title_right).performClick();
            pump(1000);
            RecyclerView grid = (RecyclerView) detail.findViewById(R.id.shake_grid_detail_content);
            // The grid is measured and laid out by hand at 1080x1920, the screen size set in
            // setUp, so it has child views to click.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            // The loop clicks the image of the first child that has an item_shake_img and then
            // stops, skipping children without one.
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i).findViewById(R.id.item_shake_img) != null) {
                    grid.getChildAt(i).findViewById(R.id.item_shake_img).performClick();
                    break;
                }
            }
            Fragment edit = detail.getSupportFragmentManager().findFragmentByTag("editShakePic");
            // The delete in the edit dialog must remove exactly one page of 402 on the server.
            edit.getView().findViewById(R.id.shake_detail_dialog_delect_pic_from_shake).performClick();
            pump(3000);
            assertEquals(before - 1, MainApiClient.getApi().getGalleryPages("402").toBlocking().first().size());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void greyDeleteOfTheEditDialogIgnoresATapBeforeAPageIsPicked() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=402&uid=10001"))).setup().get();
            pump(3000);
            detail.findViewById(R.id.shake_detail_title_right).performClick();
            pump(1000);
            View delete = detail.getSupportFragmentManager().findFragmentByTag("editShakePic").getView()
                    .findViewById(R.id.shake_detail_dialog_delect_pic_from_shake);
            // The toast count is read before the tap, so only a toast the tap shows could change
            // it.
            int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            long now = android.os.SystemClock.uptimeMillis();
            // A down and an up touch event at (1,1), 50 ms apart, are dispatched instead of
            // performClick, so the view's own touch handling decides whether the grey button
            // reacts.
            delete.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            delete.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
            pump(1000);
            // No 没选中图片 toast: the tap on the grey delete does nothing.
            assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void ownShakeOpensAsAGridWithItsManageSheetOthersAsPages() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            ShakeDetailActivity own = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=402&uid=10001"))).setup().get();
            // Both screens are built first, so a single 3 s pump serves both loads.
            ShakeDetailActivity other = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=401"))).setup().get();
            pump(3000);
            // With the uid parameter the grid is shown, the page list is gone, and the title ends
            // with 张图片. Without the parameter, the reverse layout is expected.
            assertEquals(View.VISIBLE, own.findViewById(R.id.shake_grid_detail_content).getVisibility());
            assertEquals(View.GONE, own.findViewById(R.id.shake_page_detail_content).getVisibility());
            assertTrue(((TextView) own.findViewById(R.id.shake_detail_title_center)).getText().toString().endsWith("张图片"));
            assertEquals(View.GONE, other.findViewById(R.id.shake_grid_detail_content).getVisibility());
            assertEquals(View.VISIBLE, other.findViewById(R.id.shake_page_detail_content).getVisibility());
            // 管理 on one's own shake opens its sheet; its 删除 asks whether to delete the shake.
            own.findViewById(R.id.shake_detail_bottom_manage).performClick();
            pump(1000);
            Fragment manage = own.getSupportFragmentManager().findFragmentByTag("manageShake");
            manage.getView().findViewById(R.id.dialog_option_left).performClick();
            pump(500);
            // getLatestDialog returns the last dialog shown, which here must be the delete prompt,
            // still open.
            android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals("要删除这条抖漫吗？", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void leavingAfterUncollectingAnswersOk() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            // The shake is collected through the API first, so the collect button on the detail
            // takes it out again.
            MainApiClient.getApi().addCollection(UserManager.userId, UserManager.openId, "401").toBlocking().first();
            ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=401"))).setup().get();
            pump(3000);
            detail.findViewById(R.id.shake_detail_bottom_collect).performClick();
            pump(2000);
            detail.onBackPressed();
            // After the back press the result must be RESULT_OK, and the user's collection count
            // on the server must be 0.
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
            assertEquals(0, MainApiClient.getApi().getCollectionCount(UserManager.userId, UserManager.openId).toBlocking().first().getCount());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void collectedShakeIsListed() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            ShakeDetailActivity detail = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=401"))).setup().get();
            pump(3000);
            // Collect on the detail adds 401, so the collection list opened next must hold exactly
            // that shake.
            detail.findViewById(R.id.shake_detail_bottom_collect).performClick();
            pump(2000);
            ShakeCollectListActivity activity = Robolectric.setupActivity(ShakeCollectListActivity.class);
            pump(3000);
            ListView list = firstList(activity.getWindow().getDecorView());
            // Header and footer views are subtracted, so only the adapter's data rows are counted.
            assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            // the shake is on the shelf: its row has no 已下架 mark
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("星海名场面", ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(View.GONE, row.findViewById(R.id.view_offline).getVisibility());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    @Test
    public void collectListLeavesItsLoginPromptOnceTheUserLogsIn() throws Exception {
        // The controller is kept so the same activity can later be paused, stopped, restarted and
        // resumed, as when another screen covers it.
        org.robolectric.android.controller.ActivityController<ShakeCollectListActivity> controller =
                Robolectric.buildActivity(ShakeCollectListActivity.class).setup();
        View login = controller.get().findViewById(R.id.login);
        // isShown is true only if the view and all its ancestors are visible and attached, so here
        // the login view must be fully on screen while signed out.
        assertTrue(login.isShown());
        // 登录 opens the login page above the list; the user logs in there and comes back.
        controller.pause().stop();
        try {
            // The account is logged in through ComicApiClient and saved with the mkz UserManager
            // while the list is stopped. Restart and resume must then hide the login view.
            com.solmetec.mkz.business.user.UserManager.getInstance().saveAccountInfo(RuntimeEnvironment.getApplication(),
                    com.umeng.app.pro.ComicApiClient.getInstance(RuntimeEnvironment.getApplication()).loginAccount("13800000001", "secret1").toBlocking().first());
            controller.restart().resume();
            pump(2000);
            assertFalse(login.isShown());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    /**
     * Runs in native graphics mode (the annotation below), so text is laid out with real fonts and
     * the button heights below are real.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void deletePromptShowsBothButtonsItsSlipKeepsTheShakeAndAnOfflineDeleteToasts() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            ShakeDetailActivity own = Robolectric.buildActivity(ShakeDetailActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://shake/detail?shakeId=402&uid=10001"))).setup().get();
            pump(3000);
            own.findViewById(R.id.shake_detail_bottom_manage).performClick();
            pump(1000);
            own.getSupportFragmentManager().findFragmentByTag("manageShake").getView().findViewById(R.id.dialog_option_left).performClick();
            pump(1000);
            android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // 删除 and 点错了 each hold their whole word in the prompt's fixed 275x147dp window.
            for (int id : new int[] {R.id.cancel, R.id.sure}) {
                // A button passes if it is shown and its height covers its text layout plus its
                // top and bottom compound padding. The message gives the text and pixel height on
                // failure.
                TextView button = (TextView) prompt.findViewById(id);
                assertTrue(button.getText() + " " + button.getHeight() + "px", button.isShown() && button.getHeight()
                        >= button.getLayout().getHeight() + button.getCompoundPaddingTop() + button.getCompoundPaddingBottom());
            }
            // sure is the button that keeps the shake: the prompt must close, and the detail must
            // stay open.
            prompt.findViewById(R.id.sure).performClick();
            assertFalse(prompt.isShowing());
            assertFalse(own.isFinishing());
            // 删除 confirmed with the network gone: a toast, and the app goes on.
            own.findViewById(R.id.shake_detail_bottom_manage).performClick();
            pump(1000);
            own.getSupportFragmentManager().findFragmentByTag("manageShake").getView().findViewById(R.id.dialog_option_left).performClick();
            pump(1000);
            MockServer.stop();
            // A one-element array holds the caught throwable, because a lambda can only capture
            // effectively final locals.
            Throwable[] crash = new Throwable[1];
            Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
            // The thread's handler is swapped to record an uncaught exception during the offline
            // delete and is restored after the pump, so any crash turns into the null check below.
            Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
            // With the server stopped, cancel confirms the delete, so the request fails.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            pump(2000);
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            assertEquals(null, crash[0]);
            // The toast uses its own view, so its text is read from that view's text child.
            assertEquals("网络错误", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                    .findViewById(R.id.text)).getText().toString());
            assertFalse(own.isFinishing());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = new UserInfo();
        }
    }

    /**
     * Depth-first search for the first ListView under view, in child order. It returns null if
     * there is none, and the caller's getCount would then throw.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
