/*
 * Runs the home-area screens end to end under Robolectric, on a 360x640dp xhdpi screen, against a
 * MockServer restarted before every test. open() builds an activity from a class and an optional
 * data URI, then pumps for three seconds. pump() alternates 50 ms steps of main-looper idling with
 * real 20 ms sleeps, because server answers arrive on Rx io threads. texts() and collect() flatten
 * the text of visible views into one string for contains checks, and shows() retries that check
 * for up to ten seconds. Setup clears the process-wide bookshelf instance, the event bus and the
 * logged-in user, so a test cannot see state left by another.
 */
package com.solmetec.mkz.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.bean.SignAwardListBean;
import com.solmetec.mkz.bean.SignBean;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.ChoiceSexActivity;
import com.solmetec.mkz.business.main.mine.boon.BoonActivity;
import com.solmetec.mkz.business.main.preview.PriorityActivity;
import com.solmetec.mkz.business.main.preview.record.FristDrawRecordActivity;
import com.solmetec.mkz.business.main.recommend.RecommendMoreActivity;
import com.solmetec.mkz.business.main.recommend.RecommendTabFragment;
import com.solmetec.mkz.business.main.update.ComicUpdateListFragment;
import com.solmetec.mkz.business.pay.DiscountComicActivity;
import com.solmetec.mkz.business.category.CategoryFragmentBeifen;
import com.solmetec.mkz.business.category.CategoryTabEditActivity;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.main.bookshelf.HistoryListFragment;
import com.solmetec.mkz.business.main.rank.RankActivity;
import com.solmetec.mkz.business.main.search.SearchActivity;
import com.solmetec.mkz.business.main.signin.SignActivity;
import com.solmetec.mkz.business.main.vip.VipPrefectureActivity;
import com.solmetec.mkz.business.user.QRCodeActivity;
import com.solmetec.mkz.business.user.QRCodeLoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.CategoryTabs;
import com.solmetec.mkz.common.utils.DialogHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.app.pro.CameraManager;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.ReadAdController;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaPlugins;

/**
 * The home jobs end to end through the app's own screens against the server stand-in
 * (server-data.json: comics 201 星海少年, 202 樱花便当, ...).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class HomeJobsTest {
    /**
     * Assigned in setup and used to build intents, call the API client and log in.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceInfo.appKey = "dev";
        // A fresh server state on the same port: sign-in days and favourites start from the data file.
        MockServer.stop();
        // The fresh server's address is stored before both SDK init calls run.
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start and the accepted privacy prompt, as on a phone after the first start.
        SdkInitializer.initMainProcess(app);
        SdkInitializer.initAll(app);
        // The database handle and the bookshelf's hold on it are process-wide: this test's own.
        com.solmetec.library.utils.MkzDbHelper.init(app);
        java.lang.reflect.Field shelf = com.solmetec.mkz.business.main.bookshelf.BookshelfManager.class.getDeclaredField("instance");
        shelf.setAccessible(true);
        // Setting the static field to null drops the bookshelf manager that an earlier test left.
        shelf.set(null, null);
        // So is the event bus, which still holds the fragments of earlier tests.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The user state is process-wide: each test starts logged out.
        UserManager.getInstance().logout(app);
    }

    @After
    public void resetRx() throws InterruptedException {
        Thread.sleep(300);
        // The pause lets background requests end before the Rx hooks are reset for the next test.
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void searchShowsEveryHotComicAndFindsComicsByTitle() {
        Activity search = open(SearchActivity.class, null);
        // The hot list lays out all 8 comics it was given, none cut off at the bottom.
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.listview);
        // The hot list must have laid out exactly eight rows. Window coordinates compare the last
        // row's bottom edge with the list's own bottom edge.
        assertEquals(8, hot.getChildCount());
        assertTrue(bottom(hot.getChildAt(7)) <= bottom(hot));
        TextView edit = (TextView) search.findViewById(R.id.edit);
        edit.setText("星海");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search
        // key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pump(3000);
        String shown = texts(search);
        assertTrue(shown, shown.contains("星海少年"));
    }

    @Test
    public void homeTabShowsTheSections() {
        String shown = texts(open(MainActivity.class, null));
        assertTrue(shown, shown.contains("星海少年"));
    }

    @Test
    public void aStackLinkOpensHomeOnItsTab() {
        // The main route carries the encoded stack prefix as its link, and the home page must open
        // on tab index 2.
        MainActivity main = (MainActivity) open(MainActivity.class, "xmtj://mkz/main?link=" + Uri.encode(RouterUtils.stackPrefix));
        assertEquals(2, ((MainPageFragment) fragment(main.getSupportFragmentManager(), MainPageFragment.class)).getCurrentTab());
    }

    @Test
    public void vipZoneListsTheVipComics() {
        // The home banners' app://vip/ link.
        Activity vip = open(VipPrefectureActivity.class, RouterUtils.resolveUrl("app://vip/"));
        String shown = texts(vip);
        assertTrue(shown, shown.contains("樱花便当"));
        // Every section arrived and was shown: no load-failure toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // A section's title opens the VIP category.
        click(vip, "VIP连载");
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("link=app://vipCategory/"));
    }

    @Test
    public void rankListsTheComics() {
        String shown = texts(open(RankActivity.class, "xmtj://mkz/rank"));
        assertTrue(shown, shown.contains("星海少年"));
    }

    @Test
    public void bookshelfShowsFavouritesAndHistory() throws Exception {
        logIn();
        ComicApiClient api = ComicApiClient.getInstance(app);
        UserManager user = UserManager.getInstance();
        // The favourite (comic 202) and the account history (comic 201, chapter 2012) are written
        // through the API before any screen opens.
        assertTrue(api.addCollection(user.getUid(), user.getSign(), "202").toBlocking().first().isSuccess());
        api.syncHistory(user.getUid(), user.getSign(),
                "[{\"object_id\":\"201\",\"type\":\"101\",\"chapter_id\":\"2012\",\"page_id\":\"1\",\"status\":\"1\"}]")
                .toBlocking().first();
        // The link parameter set to the collection prefix opens the main screen on the bookshelf.
        Activity main = open(MainActivity.class, "mkzhan://home?link=" + RouterUtils.collectionPrefix);
        String shown = texts(main);
        assertTrue(shown, shown.contains("樱花便当"));

        // The history tab lists what was read on this phone; pulling it down merges the account's history.
        click(main, main.getString(R.string.mkz_bookshelf_tab_history));
        pump(1000);
        // Each child fragment of the first top-level fragment is checked. The history page gets
        // onPullDownToRefresh called directly with its own list view, as a pull gesture would.
        for (Fragment page : ((MainActivity) main).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof HistoryListFragment) {
                ((HistoryListFragment) page).onPullDownToRefresh(find(page.getView(), PullToRefreshListView.class));
            }
        }
        assertTrue(texts(main), shows(main, "星海少年"));
    }

    @Test
    public void historyDeleteWithTheServerGoneClosesItsDialog() throws Exception {
        logIn();
        UserManager user = UserManager.getInstance();
        ComicApiClient.getInstance(app).syncHistory(user.getUid(), user.getSign(),
                "[{\"object_id\":\"201\",\"type\":\"101\",\"chapter_id\":\"2012\",\"page_id\":\"1\",\"status\":\"1\"}]")
                .toBlocking().first();
        Activity main = open(MainActivity.class, "mkzhan://home?link=" + RouterUtils.collectionPrefix);
        click(main, main.getString(R.string.mkz_bookshelf_tab_history));
        pump(1000);
        for (Fragment page : ((MainActivity) main).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof HistoryListFragment) {
                ((HistoryListFragment) page).onPullDownToRefresh(find(page.getView(), PullToRefreshListView.class));
            }
        }
        assertTrue(texts(main), shows(main, "星海少年"));
        main.findViewById(R.id.iv_manage).performClick();
        main.findViewById(R.id.btn_select_all).performClick();
        // The server stops only after the history has loaded, so only the delete request fails.
        MockServer.stop();
        main.findViewById(R.id.btn_delete).performClick();
        pump(3000);
        // The delete request fails: the screen is free again and says so.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.mkz_delete_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanWithoutCameraPermissionOpensNoScanner() {
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        main.findViewById(R.id.tab_mine).performClick();
        pump(1000);
        main.findViewById(R.id.topbar_scan_iv).performClick();
        pump(500);
        // Every started intent is drained. Route intents without a component pass, but none may
        // name QRCodeActivity.
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            assertTrue(started.toString(), started.getComponent() == null || !QRCodeActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void scannedLoginCodeOpensTheQrLogin() throws Exception {
        logIn();
        // With the camera permission granted, the permission request that the scan button makes
        // lets the scanner start.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        main.findViewById(R.id.tab_mine).performClick();
        pump(1000);
        main.findViewById(R.id.topbar_scan_iv).performClick();
        // The scanner opens once the permission request has answered.
        pump(500);
        // The scanner was started for a result, and its intent is kept so the result can be
        // delivered back against it.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, scan).setup().get();
        // The window's surface comes up; then the camera (the host's) sees a login code.
        SurfaceView preview = find(scanner.getWindow().getDecorView(), SurfaceView.class);
        // Calling surfaceCreated on each registered callback brings up the preview surface, the
        // step at which the scanner opens the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = CameraManager.getInstance().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer is a preview frame for a W by H preview: W*H luminance bytes followed by
        // W*H/2 chroma bytes. It starts all white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        // The payload is encoded as a 200 by 200 QR matrix.
        BitMatrix code = new QRCodeWriter().encode("{\"type\":\"1\",\"value\":{\"unionid\":\"u-7\"}}", BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Row (H/2 - 100 + y) and column (W/2 - 100 + x) of the luminance plane place the
                // code as a square centred in the frame, with black (0) for set modules. The
                // preview must therefore be at least 200 pixels in each direction.
                frame[(size.height / 2 - 100 + y) * size.width + size.width / 2 - 100 + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The shadow hands the frame to the preview callback the scanner registered, as one camera
        // frame.
        shadowOf(camera).invokePreviewCallback(frame);
        // Waits up to 100 pumps of 50 ms for the scanner to decode the frame and finish.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            pump(50);
        }
        // The scanner's result code and intent are handed to the main screen as if the scanner had
        // returned to it.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        pump(2000);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        // The unionid from the scanned payload must arrive as an extra on the login screen.
        assertEquals("u-7", login.getStringExtra("unionid"));
    }

    @Test
    public void categoryTabListsTheComics() {
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        main.findViewById(R.id.tab_book_store).performClick();
        pump(500);
        // The home tab is hidden now: what shows comes from the category tab.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertTrue(texts(main), shows(main, "星海少年"));
    }

    @Test
    public void categoryTabEditAddsATab() {
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        // The label tab opens the category page. The loop keeps the last CategoryFragmentBeifen
        // found, and its view is searched.
        main.findViewById(R.id.tab_book_store_label).performClick();
        pump(3000);
        View category = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragmentBeifen) {
                category = f.getView();
            }
        }
        TabLayout tabs = (TabLayout) category.findViewById(R.id.tab_layout);
        // The category page starts with four tabs. The editor offers two more, and after one is
        // added the page shows five.
        assertEquals(4, tabs.getTabCount());
        category.findViewById(R.id.tv_tabs_edit).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryTabEditActivity.class.getName(), intent.getComponent().getClassName());

        // The editor offers the tabs that are not shown yet; tapping one adds it, back returns the list.
        ActivityController<CategoryTabEditActivity> edit = Robolectric.buildActivity(CategoryTabEditActivity.class, parcelled(intent)).setup();
        GridView more = (GridView) edit.get().findViewById(R.id.gv_more_tabs);
        assertEquals(2, more.getAdapter().getCount());
        more.performItemClick(null, 0, 0);
        edit.get().onBackPressed();
        // The result intent is copied through a parcel too before the main screen receives it.
        shadowOf(main).receiveResult(intent, shadowOf(edit.get()).getResultCode(), parcelled(shadowOf(edit.get()).getResultIntent()));
        pump(1000);
        assertEquals(5, tabs.getTabCount());
        assertTrue(texts(main).contains("悬疑"));
    }

    @Test
    public void categoryTabEditOffersNoTabTheUserHas() {
        // Before the full tab list has loaded (a restarted process), the user's own tabs are not offered to add.
        List<CategoryTabBean> all = new ArrayList<>(CategoryFragmentBeifen.cachedTabs);
        CategoryFragmentBeifen.cachedTabs.clear();
        List<CategoryTabBean> mine = new ArrayList<>();
        mine.add(new CategoryTabBean("热血", "theme", 1));
        mine.add(new CategoryTabBean("悬疑", "theme", 2));
        CategoryTabEditActivity edit = Robolectric.buildActivity(CategoryTabEditActivity.class, CategoryTabEditActivity.createIntent(app, mine)).setup().get();
        // Zero offers means that, with the full list empty, neither of the user's two tabs is
        // offered.
        assertEquals(0, ((GridView) edit.findViewById(R.id.gv_more_tabs)).getAdapter().getCount());
        CategoryFragmentBeifen.cachedTabs.addAll(all);
    }

    @Test
    public void signInCountsTodayOnce() throws Exception {
        logIn();
        UserManager user = UserManager.getInstance();
        Intent first = new Intent(app, SignActivity.class);
        first.putExtra("isSign", false);
        SignActivity unsigned = Robolectric.buildActivity(SignActivity.class, first).setup().get();
        // Not signed yet: the count shown is the day that signing today reaches.
        assertEquals("1", ((TextView) unsigned.findViewById(R.id.mkz_activity_sign_continuity_count_text)).getText().toString());
        pump(3000);
        // The streak shows below the title bar; a task row reads its icon and title beside its award button.
        assertTrue(top(unsigned.findViewById(R.id.mkz_activity_sign_continuity_count_text))
                >= bottom(unsigned.findViewById(R.id.mkz_activity_sign_title_bar_background)));
        View task = ((ViewGroup) unsigned.findViewById(R.id.mkz_activity_sign_task_recyclerview)).getChildAt(0);
        assertTrue(task.findViewById(R.id.img_icon).getWidth() > 0);
        // The award button's top lies above the title's bottom, so the two overlap vertically and
        // share the row.
        assertTrue(top(task.findViewById(R.id.tv_action)) < bottom(task.findViewById(R.id.tv_title)));
        // After the pump, the server counts one day, so opening the unsigned page signed the user
        // in.
        SignBean signed = ComicApiClient.getInstance(app).getSignInfo(user.getSign(), user.getUid()).toBlocking().first();
        assertEquals(1, signed.getContinuity_count());

        // Opened again the same day: the count stays and no second day is added.
        Intent again = new Intent(app, SignActivity.class);
        // The page is reopened with the server's count and isSign true, the state of a day already
        // signed.
        again.putExtra("continuityCount", signed.getContinuity_count());
        again.putExtra("isSign", true);
        SignActivity done = Robolectric.buildActivity(SignActivity.class, again).setup().get();
        pump(2000);
        assertEquals("1", ((TextView) done.findViewById(R.id.mkz_activity_sign_continuity_count_text)).getText().toString());
        assertEquals(1, ComicApiClient.getInstance(app).getSignInfo(user.getSign(), user.getUid()).toBlocking().first().getContinuity_count());
    }

    @Test
    public void signShortcutSignsTodayFromFetchedState() {
        logIn();
        UserManager user = UserManager.getInstance();
        // The launcher shortcut opens the page with ?index=1: it fetches the sign state (no day yet) itself.
        open(SignActivity.class, "?index=1");
        assertEquals(1, ComicApiClient.getInstance(app).getSignInfo(user.getSign(), user.getUid()).toBlocking().first().getContinuity_count());
    }

    @Test
    public void signClaimsTheServerRefusesShowNoReward() {
        logIn();
        // the sign ran out meanwhile, so the server refuses both claims
        UserManager.getInstance().setSign(app, "expired");
        Intent unsigned = new Intent(app, SignActivity.class);
        unsigned.putExtra("isSign", false);
        Robolectric.buildActivity(SignActivity.class, unsigned).setup();
        pump(3000);
        // The server refuses the claim with the login prompt toast, and no reward dialog is
        // opened.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Signed already, the reward video is watched to its end: the extra claim is refused too.
        ShadowToast.reset();
        Intent signed = new Intent(app, SignActivity.class);
        signed.putExtra("isSign", true);
        SignActivity page = Robolectric.buildActivity(SignActivity.class, signed).setup().get();
        pump(3000);
        // Calling onNextAdvert directly stands for the reward video reaching its end.
        page.onNextAdvert(ReadAdController.TYPE_DEFAULT, 0, null);
        pump(2000);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The sign button stays visible after the refused claim.
        assertEquals(View.VISIBLE, page.findViewById(R.id.mkz_activity_sign_button).getVisibility());
    }

    @Test
    public void signResultWithoutAwardsOpensNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null first argument and an empty award list with counts 1 and 1 must open no dialog.
        DialogHelper.showSignResultDialog(activity, null, new ArrayList<SignAwardListBean.AwardBean>(), 1, 1);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void historyPagesByReadTimeCursor() {
        BookshelfManager shelf = BookshelfManager.getInstance();
        // Starting from an empty store makes the 25 saved records the only ones: comics 1001 to
        // 1025, read at times 1001 to 1025.
        shelf.clearRecords();
        List<ComicRecordBean> records = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            ComicRecordBean record = new ComicRecordBean();
            record.setComic_id(String.valueOf(1000 + i));
            record.setRead_time(1000L + i);
            records.add(record);
        }
        shelf.saveRecords(records);
        // Newest read first, ten a page; the cursor is the read time of the last record shown.
        List<ComicRecordBean> first = shelf.getRecordsPage(0);
        assertEquals(10, first.size());
        assertEquals("1025", first.get(0).getComic_id());
        List<ComicRecordBean> second = shelf.getRecordsPage(first.get(9).getRead_time());
        assertEquals("1015", second.get(0).getComic_id());
        List<ComicRecordBean> last = shelf.getRecordsPage(second.get(9).getRead_time());
        assertEquals(5, last.size());
        assertEquals(null, shelf.getRecordsPage(last.get(4).getRead_time()));
        shelf.clearRecords();
    }

    @Test
    public void tabEditorKeepsAtLeastFourTabs() {
        List<CategoryTabBean> mine = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            mine.add(new CategoryTabBean("题材" + i, "theme_id", i));
        }
        CategoryTabEditActivity edit = Robolectric.buildActivity(CategoryTabEditActivity.class,
                CategoryTabEditActivity.createIntent(app, mine)).setup().visible().get();
        pump(500);
        // The toolbar's edit action, then taps on the tabs: the fifth goes, the fourth stays.
        ((View) edit.findViewById(R.id.menu_right_text).getParent()).performClick();
        GridView grid = (GridView) edit.findViewById(R.id.gv_my_tabs);
        // Removing position 4, the fifth tab, leaves four. Removing position 3 is refused, the
        // count stays four, and the keep-four toast shows.
        grid.performItemClick(null, 4, 4);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(edit.getString(R.string.mkz_my_channel_least_keep_four), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeCoverOpensTheComic() {
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        View home = fragment(main.getSupportFragmentManager(), RecommendTabFragment.class).getView();
        assertTrue(texts(main), shows(main, "雾城侦探"));
        click(home, "雾城侦探");
        // The cover click starts an activity whose data URI has id 203.
        assertEquals("203", shadowOf(main).getNextStartedActivity().getData().getQueryParameter("id"));
    }

    @Test
    public void updateRowOpensTheComic() {
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        View updates = fragment(main.getSupportFragmentManager(), ComicUpdateListFragment.class).getView();
        // The row's read count sits on its cover.
        click(updates, "6.4万");
        assertEquals("204", shadowOf(main).getNextStartedActivity().getData().getQueryParameter("id"));
    }

    @Test
    public void updateRowCoverFitsThePortraitScreen() {
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        View updates = fragment(main.getSupportFragmentManager(), ComicUpdateListFragment.class).getView();
        ArrayList<View> found = new ArrayList<>();
        updates.findViewsWithText(found, "6.4万", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs from the read-count text to the row's cover layout.
        while (row.getId() != R.id.layout_comic_update_cover) {
            row = (View) row.getParent();
        }
        // The 16:9 cover spans the screen's width less 15dp on each side.
        View cover = row.findViewById(R.id.image);
        // At xhdpi, 15dp is 30 px, so the two margins take 60 px from the window's width. The
        // height is width * 9 / 16 with integer division.
        assertEquals(main.getWindow().getDecorView().getWidth() - 60, cover.getWidth());
        assertEquals(cover.getWidth() * 9 / 16, cover.getHeight());
    }

    @Test
    public void genderChoiceReachesTheHome() {
        // Choosing the girl button before the main screen opens makes the home show the girls'
        // list, which must leave out comic 201.
        Robolectric.buildActivity(ChoiceSexActivity.class).setup().get().findViewById(R.id.girl_btn).performClick();
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        assertTrue(texts(main), shows(main, "猫咪课代表"));
        String home = texts(fragment(main.getSupportFragmentManager(), RecommendTabFragment.class).getView());
        assertTrue(home, !home.contains("星海少年"));
    }

    @Test
    public void recommendMoreListsTheComics() {
        // The intent from newInstance(app, 1) is the boys' list, the same one the short-screen
        // test below scrolls.
        Intent intent = RecommendMoreActivity.newInstance(app, 1);
        Activity more = Robolectric.buildActivity(RecommendMoreActivity.class, intent).setup().get();
        assertTrue(texts(more), shows(more, "星海少年"));
    }

    /** On a short phone the seven boys' comics overflow the screen: at the bottom the second page is asked for. */
    @Test
    @Config(qualifiers = "w360dp-h400dp-xhdpi")
    public void recommendMoreAtTheBottomAsksForTheNextPage() {
        // This method's qualifiers override the class's screen size, giving a 400dp-high screen.
        Activity more = Robolectric.buildActivity(RecommendMoreActivity.class, RecommendMoreActivity.newInstance(app, 1)).setup().get();
        assertTrue(texts(more), shows(more, "星海少年"));
        View scroll = find(more.getWindow().getDecorView(), com.solmetec.library.views.pulltorefresh.ObservableScrollView.class);
        // Scrolling by the content's full height reaches the bottom, which triggers the next-page
        // request.
        scroll.scrollTo(0, ((ViewGroup) scroll).getChildAt(0).getHeight());
        pump(2000);
        // The comics once each, and the footer: the second page is empty.
        assertEquals(8, ((android.support.v7.widget.RecyclerView) more.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void priorityScreenShowsItsPacks() {
        Activity priority = open(PriorityActivity.class, null);
        assertTrue(texts(priority), shows(priority, "星海卡包"));
        // The draw button's background animation must be running.
        assertTrue(((AnimationDrawable) priority.findViewById(R.id.drawButton).getBackground()).isRunning());
    }

    @Test
    public void aVisitorSeesTheFiveDrawPriceOfTheServersConfig() {
        Activity priority = open(PriorityActivity.class, null);
        // The stand-in's config: five draws at 90 coins each, no rebate.
        assertTrue(texts(priority), shows(priority, "450星币"));
        assertTrue(texts(priority), shows(priority, "送0星币"));
    }

    @Test
    public void boonCentreShowsItsAdverts() throws Exception {
        logIn();
        Activity boon = open(BoonActivity.class, null);
        assertEquals(View.VISIBLE, boon.findViewById(R.id.one_image).getVisibility());
        assertTrue(texts(boon), shows(boon, "限时免费看"));
    }

    @Test
    public void drawRecordsListTheDraws() {
        Activity records = open(FristDrawRecordActivity.class, null);
        assertTrue(texts(records), shows(records, "抽中雾城侦探2星抢先券"));
    }

    @Test
    public void discountComicsListTheComics() {
        Activity discount = open(DiscountComicActivity.class, "xmtj://mkz/vipDiscountComic?discount=9");
        assertTrue(texts(discount), shows(discount, "星海少年"));
    }

    @Test
    public void searchWithNoMatchExplainsTheRecommendations() {
        Activity search = open(SearchActivity.class, null);
        TextView edit = (TextView) search.findViewById(R.id.edit);
        edit.setText("无此作品");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(texts(search), shows(search, "没有找到相关作品"));
    }

    @Test
    public void categoryHeaderNamesTheFilters() {
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        main.findViewById(R.id.tab_book_store).performClick();
        assertTrue(texts(main), shows(main, "全部"));
        // The raw format placeholder must not remain, so the header's text was filled in.
        assertTrue(texts(main), !texts(main).contains("%1$s"));
    }

    @Test
    public void noServerLabelsLeaveTheCategoryTabsAsTheyAre() {
        List<CategoryTabBean> before = new ArrayList<>(CategoryTabs.tabs);
        // An empty label list must leave the tab list equal, element by element, to the copy taken
        // before.
        CategoryTabs.setupLabelTabs(new ArrayList<>());
        assertEquals(before, CategoryTabs.tabs);
    }

    /** Clicks the first view that shows the given text, or its clickable parent, as a finger would. */
    static void click(Activity activity, String text) {
        // Searches the whole window from the decor view.
        click(activity.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the given
        // text, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !found.isEmpty());
        View view = found.get(0);
        // Climbs to the nearest ancestor that has a click listener, the view a finger's tap would
        // trigger.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static int top(View view) {
        int[] at = new int[2];
        // Window coordinates make top() and bottom() comparable between any two views in the same
        // window.
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /** Extras cross a process boundary on a phone: the screens get copies of the lists. */
    private static Intent parcelled(Intent intent) {
        // The intent is written and the parcel is rewound to position 0 before reading, otherwise
        // reading would start at the end. The parcel is recycled once the copy exists.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private void logIn() {
        // Blocks until the login answer arrives, then saves the account as the logged-in user.
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
    }

    private Activity open(Class<? extends Activity> cls, String uri) {
        // An explicit intent to the class; a data URI is set only when one is given.
        Intent intent = new Intent(app, cls);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Three seconds of pumping let the screen's first server loads arrive before the test
        // reads it.
        pump(3000);
        return activity;
    }

    /** Requests run on rx io threads against the loopback server, so real time passes too. */
    static void pump(long millis) {
        // The deadline is in real time. Each round advances the main looper's clock by 50 ms and
        // then sleeps 20 ms, so the looper clock moves faster than wall time. An interrupt ends
        // the pump early.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Waits up to ten seconds for the server's answers to put the text on the screen. */
    static boolean shows(Activity activity, String text) {
        // At most 50 rounds of 200 ms, about ten seconds, and the loop stops as soon as the text
        // appears.
        for (int i = 0; i < 50 && !texts(activity).contains(text); i++) {
            pump(200);
        }
        return texts(activity).contains(text);
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** The first fragment of this type, among the fragments and their children. */
    private static Fragment fragment(android.support.v4.app.FragmentManager manager, Class<? extends Fragment> cls) {
        for (Fragment f : manager.getFragments()) {
            // Depth-first search: a fragment of the type is returned, otherwise its child fragment
            // manager is searched before the next sibling.
            Fragment found = cls.isInstance(f) ? f : fragment(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <V extends View> V find(View view, Class<V> cls) {
        // The root itself counts, then children depth-first, so the first match in layout order is
        // returned.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden or gone view skips its whole subtree, so text in hidden fragments never reaches
        // the string.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A newline after each text keeps texts from different views from merging into false
            // matches.
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
