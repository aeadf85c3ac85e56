/*
 * Runs ReadActivity on comic 201 through Robolectric against MockServer. Before each test it sets
 * the DeviceInfo and DisplayUtils fields the requests need and points the app at the server. It
 * also initialises the SDKs and database, moves AsyncTask work onto the thread pool and drops the
 * default EventBus. open builds the reader through createIntent, keeps its controller and pumps
 * until a page list arrives. The tests then drive page lists, the page counter, the reward sheet,
 * the ranking tip, talk loading, saved positions, paid chapters, the directory, share and
 * download, and the tap menu. pump, firstPageDrawn and Clicks support them, and the server is
 * stopped once after the class.
 */
package com.solmetec.mkz.business.read;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.midafen.shake.ui.crop.CropActivity;
import com.solmetec.mkz.R;
import com.umeng.app.pro.ReelViewHolder;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.business.cache.StartCacheActivity;
import com.solmetec.mkz.business.detail.comment.CommentActivity;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.read.ranking.RankingListActivity;
import com.solmetec.mkz.business.read.views.ComicLevelOrderView;
import com.solmetec.mkz.business.user.UserManager;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.mkz.common.utils.DisplayUtils;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader against the server stand-in: comic 201 has two free chapters and a paid third (30 gold). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class ReadActivityTest {

    @Before
    public void server() throws Exception {
        // What a developer build and the app start (DisplayUtils.initDisplayInfo) set before the first request.
        DeviceInfo.appKey = "dev";
        DeviceInfo.channel = "device-1";
        DisplayUtils.cacheDir = "1920*1080";
        // MockServer.start returns the host that DevPrefs stores, so the app's requests go to this
        // server.
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(RuntimeEnvironment.getApplication());
        com.solmetec.mkz.SdkInitializer.initAll(RuntimeEnvironment.getApplication());
        // The database handle is process-wide: open this test's own.
        com.solmetec.library.utils.MkzDbHelper.init(RuntimeEnvironment.getApplication());
        // A page download that an earlier test left waits for ever on a main-thread post that its end dropped:
        // this test's downloads do not queue behind it.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        // So is the event bus, which still holds the screens of earlier tests: a sign-in here would reload them.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // With defaultInstance set to null, the next EventBus.getDefault() call builds a new bus
        // that has no earlier subscribers.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void hooks() {
        // This also undoes the RxJavaHooks error handler that one test installs, even if its
        // assertion fails first.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    @AfterClass
    public static void stop() {
        // The server is stopped only after the whole class, so every test here shares one running
        // instance.
        MockServer.stop();
    }

    /**
     * Holds the controller of the reader last built, whether by open or directly in a test, so a
     * test can drive pause, stop and destroy; each open overwrites it.
     */
    private ActivityController<ReadActivity> controller;

    private ReadActivity open(String chapterId) throws Exception {
        return open(chapterId, null);
    }

    private ReadActivity open(String chapterId, String pageId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComicBean comic = new ComicBean();
        comic.setComicId("201");
        comic.setComicName("星海少年");
        Intent intent = ReadActivity.createIntent(app, comic, chapterId, pageId, false);
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        ReadActivity activity = controller.get();
        // The loop gives up after 100 passes, about 3 s of real sleep and 10 s of looper time, and
        // then returns the activity even if its page list is still empty.
        for (int i = 0; i < 100 && activity.currentPageList().isEmpty(); i++) {
            pump();
        }
        return activity;
    }

    private static void pump() throws InterruptedException {
        // Sleeping first lets worker threads post their replies; idleFor then advances the main
        // looper 100 ms and runs whatever became due.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void freeChapterShowsItsPages() throws Exception {
        ReadActivity activity = open("2011");
        List<ChapterPage> pages = activity.currentPageList();
        assertEquals("1", pages.get(0).getPageId());
        assertTrue(pages.get(0).getImage().endsWith("img/page/201/2011/1.png"));
        // Four pages of the chapter and its comment page.
        assertEquals(5, pages.size());
        // The first page's image is drawn at its own height.
        for (int i = 0; i < 500 && !firstPageDrawn(activity); i++) {
            pump();
        }
        assertTrue(firstPageDrawn(activity));
        // The next chapter is free: its page list is fetched ahead.
        for (int i = 0; i < 100 && !activity.readPresenter.getData().chapterIdMap.contains("2012"); i++) {
            pump();
        }
        assertTrue(activity.readPresenter.getData().chapterIdMap.contains("2012"));
        // Chapter 1's end page loads chapter 2 on; 下一话 counts from the chapter being read, not from the one loaded.
        activity.scaleRecyclerView.scrollToPosition(4);
        // The loop waits for the presenter's lastIndex to reach at least 1 after the end page
        // comes into view.
        for (int i = 0; i < 100 && activity.readPresenter.getData().lastIndex < 1; i++) {
            pump();
        }
        // Even though the end page has triggered a load, the current page still belongs to chapter
        // 2011.
        assertEquals("2011", activity.currentPage().getChapterId());
        // The view with id tv_read_text_size is clicked as the next-chapter button; the loop that
        // follows waits for the current page to move to 2012.
        activity.findViewById(R.id.tv_read_text_size).performClick();
        for (int i = 0; i < 100 && !"2012".equals(activity.currentPage().getChapterId()); i++) {
            pump();
        }
        assertEquals("2012", activity.currentPage().getChapterId());
    }

    @Test
    public void theStatusLineCountsThePageBeingRead() throws Exception {
        ReadActivity activity = open("2011");
        TextView counter = activity.findViewById(R.id.page);
        for (int i = 0; i < 100 && counter.getText().length() == 0; i++) {
            pump();
        }
        // The counter is page index over the chapter's five items, the comment page included.
        assertEquals("1/5", counter.getText().toString());
        assertEquals("第1话 出发", ((TextView) activity.findViewById(R.id.chapter)).getText().toString());
        // A screen's height further down, within the same chapter.
        activity.scaleRecyclerView.scrollBy(0, activity.scaleRecyclerView.getHeight());
        pump();
        ChapterPage page = activity.currentPage();
        assertTrue(page.getPageIndex() > 1);
        // The expected text is built from whatever page is current, so page index 3 must read
        // "3/5".
        assertEquals(page.getPageIndex() + "/5", counter.getText().toString());
    }

    @Test
    public void theEndPagesRewardSheetReadsTheGoldAndAGiftReachesThePayStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The blocking login saves the account before funds are requested; refreshFundInfo answers
        // later, so the loop below waits for a non-zero gold balance.
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
        UserManager.getInstance().refreshFundInfo(app);
        ReadActivity activity = open("2011");
        for (int i = 0; i < 100 && UserManager.getInstance().getFundInfo().getGold() == 0; i++) {
            pump();
        }
        // The chapter's end page and its 打赏.
        activity.scaleRecyclerView.scrollToPosition(4);
        for (int i = 0; i < 100 && activity.findViewById(R.id.footer_reward) == null; i++) {
            pump();
        }
        activity.findViewById(R.id.footer_reward).performClick();
        pump();
        // The reward sheet is the most recent dialog, and its views are searched from its window's
        // decor view.
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView balance = sheet.findViewById(R.id.tv_balance);
        TextView donate = sheet.findViewById(R.id.btn_donate);
        // The gift page's own grid (the ticket page has one of the same id): 小花 (10) is chosen first.
        View page = balance;
        // findViewById searches a view and its descendants, so walking up from the balance text
        // stops at the first ancestor that holds a vote_recycler, the gift page's own grid rather
        // than the ticket page's.
        while (page.findViewById(R.id.vote_recycler) == null) {
            page = (View) page.getParent();
        }
        RecyclerView gifts = page.findViewById(R.id.vote_recycler);
        // The grid has no rows until its data arrives and it lays out, so the test waits for
        // children.
        for (int i = 0; i < 100 && gifts.getChildCount() == 0; i++) {
            pump();
        }
        assertEquals("打赏", donate.getText().toString());
        // 120 元宝 (not the 2 month tickets) against 小花's 10.
        assertEquals("余额：120元宝", balance.getText().toString());
        donate.performClick();
        // Tapping donate ends in a toast; the loop waits up to 100 passes for that exact toast
        // text.
        for (int i = 0; i < 100 && !"未支付".equals(ShadowToast.getTextOfLatestToast()); i++) {
            pump();
        }
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRewardRankOfAChapterNobodyRewardedAsksForOneGoldToLead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
        ComicBean comic = new ComicBean();
        comic.setComicId("202");
        // Comic 202 and chapter 2021 are opened in VOTE_RANK_MODE, for which the server has no
        // rewards.
        Activity ranks = Robolectric.buildActivity(RankingListActivity.class,
                RankingListActivity.newIntent(app, "2021", comic, ComicLevelOrderView.VOTE_RANK_MODE)).setup().get();
        TextView tip = ranks.findViewById(R.id.txt_rank_message);
        for (int i = 0; i < 100 && tip.getText().length() == 0; i++) {
            pump();
        }
        // The tip reads 0 given so far and 1 more needed to pass the next place.
        assertEquals("已打赏0,再打赏1超过上一名", tip.getText().toString());
    }

    @Test
    public void aPagesTalksLoadedWithoutACallbackEndQuietly() throws Exception {
        ReadActivity activity = open("2011");
        final StringBuilder failures = new StringBuilder();
        // Every error that reaches RxJava's global handler is recorded with its stack trace, so
        // the assertion below can look for TalkPresenterImpl among them.
        rx.plugins.RxJavaHooks.setOnError(e -> failures.append(android.util.Log.getStackTraceString(e)));
        // The last argument of loadTalks is null, the missing callback the test is named for.
        new com.umeng.app.pro.TalkPresenterImpl(new ReadTalkApi(activity, "201"), activity, activity.readPresenter.getData(), "201")
                .loadTalks("4", "201", "2011", "1", null);
        // There is no state to wait for, so a fixed 30 passes gives the load time to end or fail.
        for (int i = 0; i < 30; i++) {
            pump();
        }
        // The handler is removed before the assertion so no later error is recorded into this
        // test's buffer.
        rx.plugins.RxJavaHooks.setOnError(null);
        assertFalse(failures.toString(), failures.toString().contains("TalkPresenterImpl"));
    }

    @Test
    public void readingPositionIsKeptOnLeavingAndUnknownPagesOpenAtTheFirst() throws Exception {
        ReadActivity activity = open("2012", "2");
        pump();
        assertEquals("2", activity.currentPage().getPageId());
        // finish sets the result, whose extra_last_read_chapter carries the chapter being read.
        activity.finish();
        ChapterInfo last = (ChapterInfo) shadowOf(activity).getResultIntent().getSerializableExtra("extra_last_read_chapter");
        assertEquals("2012", last.getChapterId());
        // The bookshelf record is read only after the lifecycle has run through to destroy.
        controller.pause().stop().destroy();
        ComicRecordBean record = BookshelfManager.getInstance().findByComicId("201");
        assertEquals("2012", record.getLastReadChapterId());
        assertEquals("2", record.getLastPageId());

        // Page 99 does not exist in chapter 2011, and the reader opens that chapter at page 1
        // instead.
        activity = open("2011", "99");
        pump();
        assertEquals("1", activity.currentPage().getPageId());
    }

    @Test
    public void goOnReadingFromTheCommentPageOpensTheChapterLastRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComicBean comic = new ComicBean();
        comic.setComicId("201");
        ChapterInfo read = new ChapterInfo();
        read.setChapterId("2012");
        // The saved record names chapter 2012 and page 2, which the comment page's continue button
        // should route to.
        BookshelfManager.getInstance().saveReadRecord(comic, read, "2", "");
        Activity comments = Robolectric.buildActivity(CommentActivity.class, CommentActivity.createIntent(app, "201", 2, "101")).setup().get();
        comments.findViewById(R.id.action_button).performClick();
        Intent route = null;
        // The assignment inside the condition keeps the first started intent found; the loop ends
        // as soon as one is found.
        for (int i = 0; i < 100 && (route = shadowOf(app).getNextStartedActivity()) == null; i++) {
            pump();
        }
        // mkzread://read?id=201&extra_chapter_id=2012&extra_last_page_id=2, which the reader's filter takes
        route.setClassName(app, app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        controller = Robolectric.buildActivity(ReadActivity.class, route).setup();
        for (int i = 0; i < 100 && controller.get().currentPageList().isEmpty(); i++) {
            pump();
        }
        // One extra pass lets the reader move to the stored page after its list has arrived.
        pump();
        assertEquals("2012", controller.get().currentPage().getChapterId());
        assertEquals("2", controller.get().currentPage().getPageId());
    }

    @Test
    public void paidChapterStaysLockedAfterAnUnpaidPurchase() throws Exception {
        ReadActivity activity = open("2013");
        // A locked chapter's list starts with a single entry that has no page id and carries the
        // price, here 30.
        ChapterPage locked = activity.currentPageList().get(0);
        assertNull(locked.getPageId());
        assertEquals(30, locked.getPrice());
        // Chapter 2013 is the last chapter, so there is nothing after it.
        assertFalse(activity.readPresenter.hasNextChapter());

        // The purchase is asked for at the locked entry's own price, and the 30 passes give the
        // reply time to come back.
        activity.onBuyChapter(null, false, 0, locked, locked.getPrice());
        for (int i = 0; i < 30; i++) {
            pump();
        }
        // After the reply the first entry still has no page id, so the chapter stays locked, and
        // the toast count shows the user was told.
        assertNull(activity.currentPageList().get(0).getPageId());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void aChapterPickedInTheTitleBarsDirectoryLoads() throws Exception {
        ReadActivity activity = open("2011");
        activity.findViewById(R.id.catalog).performClick();
        // The directory opens in a popup window, which is reached through the application shadow's
        // latest popup.
        RecyclerView chapters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.directory_chapter_list);
        // The loop waits until at least the three chapter rows are laid out.
        for (int i = 0; i < 100 && chapters.getChildCount() < 3; i++) {
            pump();
        }
        // Newest first: 第3话, 第2话, 第1话.
        Clicks reported = new Clicks();
        // The subscriber is registered before the click so the click event it posts is caught.
        org.greenrobot.eventbus.EventBus.getDefault().register(reported);
        // With the newest chapter first, child 1 is the second row, chapter 2 with id 2012.
        chapters.getChildAt(1).performClick();
        for (int i = 0; i < 100 && !"2012".equals(activity.currentPage().getChapterId()); i++) {
            pump();
        }
        assertEquals("2012", activity.currentPage().getChapterId());
        // The pick is reported as a click in the comic being read.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(reported);
        assertEquals(1, reported.clicks.size());
        assertEquals("星海少年", reported.clicks.get(0).getComic_name());
        assertEquals("第2话", reported.clicks.get(0).getElement_text());
    }

    /** The click events the app posts for its analytics. */
    public static class Clicks {
        /**
         * EventBus delivers on the posting thread by default, so events are appended on whatever
         * thread posted them.
         */
        final List<com.solmetec.library.base.bean.UmengClickBean> clicks = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.solmetec.library.base.bean.EventBusMsgBean<Object> msg) {
            // Only messages with code 44 are kept, and their bean is cast to UmengClickBean.
            if (msg.getCode() == 44) {
                clicks.add((com.solmetec.library.base.bean.UmengClickBean) msg.getMsgBean());
            }
        }
    }

    @Test
    public void theTitleBarsShareAndDownloadOpenTheShareSheetAndCachePicker() throws Exception {
        ReadActivity activity = open("2011");
        activity.findViewById(R.id.share).performClick();
        pump();
        // The share sheet is a fragment added under the tag "share".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("share") != null);
        activity.findViewById(R.id.download).performClick();
        assertEquals(StartCacheActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean firstPageDrawn(ReadActivity activity) {
        // Position 0 is the first page; the holder is null until that item is laid out, and
        // instanceof then returns false.
        RecyclerView.ViewHolder holder = activity.scaleRecyclerView.findViewHolderForAdapterPosition(0);
        // A page counts as drawn once its image view is visible and its container has a non-zero
        // height.
        return holder instanceof ReelViewHolder && ((ReelViewHolder) holder).imageView.getVisibility() == View.VISIBLE
                && ((ReelViewHolder) holder).container.getHeight() > 0;
    }

    @Test
    public void aTapMidScreenOpensTheMenuWhoseSettingsQualityAndCropOpen() throws Exception {
        // The storage permission is granted before the reader opens, so the shadow application
        // reports it as held for the whole test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReadActivity activity = open("2011");
        View pages = activity.scaleRecyclerView;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the screen centre, 50 ms apart, make a single tap in the middle
        // of the page list.
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, DeviceInfo.screenWidth / 2f, DeviceInfo.screenHeight / 2f, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, DeviceInfo.screenWidth / 2f, DeviceInfo.screenHeight / 2f, 0));
        for (int i = 0; i < 10; i++) {
            pump();
        }
        assertTrue(activity.isMenuVisible());
        // Reading settings, quality and crop, as the menu's items hand them on.
        activity.findViewById(R.id.tv_read_collect).performClick();
        assertTrue(activity.optionsPopup.isShowing());
        TextView high = activity.optionsPopup.getContentView().findViewById(R.id.read_high_quality);
        assertEquals("高清", high.getText().toString());
        high.performClick();
        // The choice is stored and read back through ReadConfig as the HD quality.
        assertEquals(com.solmetec.library.utils.ImageQualityUtil.ImageQuality.HD, ReadConfig.getReadQuality(activity));
        // The popup is dismissed before the quality button is tried.
        activity.optionsPopup.dismiss();
        activity.findViewById(R.id.tv_read_quality).performClick();
        pump();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("readQuality") instanceof ReadQualityDialogFragment);
        // The view with id light_icon leads to CropActivity, checked after ten passes.
        activity.findViewById(R.id.light_icon).performClick();
        for (int i = 0; i < 10; i++) {
            pump();
        }
        assertEquals(CropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
