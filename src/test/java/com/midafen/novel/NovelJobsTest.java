/*
 * Drives the novel screens end to end as JUnit tests under Robolectric. Each test builds an
 * activity from an Intent whose data URI carries the screen's arguments, lets queued main-thread
 * work and network replies settle, then reads the visible text off the view tree. Before each test
 * the application is fetched, rx hooks are reset, the app's dev host is set to what
 * MockServer.start returns and the SDKs are initialised; after each test the user is logged out
 * and rx plugins are cleared. open, pump, find, texts and collect are shared helpers, and pump and
 * find are static so the reader suite can reuse them. Tests that need an account log in through
 * ComicApiClient and save it with UserManager before opening any screen.
 */
package com.midafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.midafen.novel.ui.NovelBatchCacheActivity;
import com.midafen.novel.ui.NovelCacheService;
import com.midafen.novel.ui.category.list.NovelCategoryListActivity;
import com.midafen.novel.ui.detail.activity.NovelDetailActivity;
import com.midafen.novel.ui.home.NovelFreeActivity;
import com.midafen.novel.ui.home.NovelChannelActivity;
import com.midafen.novel.ui.home.NovelHomeActivity;
import com.midafen.novel.ui.rank.NovelRankActivity;
import com.midafen.novel.ui.read.NovelReadService;
import com.midafen.novel.ui.read.activity.NovelReadActivity;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.midafen.novel.ui.read.page.PageLoader;
import com.midafen.novel.ui.search.NovelSearchActivity;
import com.solmetec.server.MockServer;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.novel.bookshelf.NovelBookShelfActivity;
import com.solmetec.mkz.novel.bookshelf.NovelBookShelfFragment;
import com.solmetec.mkz.novel.bookshelf.NovelHistoryListFragment;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.NovelApiClient;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;

/**
 * The novel jobs end to end through the app's own screens against the server stand-in
 * (server-data.json: 301 长夜灯火, theme 4, third chapter priced; 302 剑与春风, theme 1, free).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class NovelJobsTest {
    /**
     * Reassigned in startServer before every test; all helpers and UserManager calls use it as the
     * context.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Restores rx's default hooks before SdkInitializer runs, because resetRx leaves them
        // cleared and the app's own setup expects to start from the defaults.
        RxJavaHooks.reset();
        DeviceInfo.appKey = "dev";
        // Saves the value MockServer.start returns as the dev host in the app's preferences, so
        // requests made through the app's API clients in these tests go to that server.
        DevPrefs.setDevHost(app, MockServer.start());
        // What the start screen does once the privacy prompt is accepted.
        SdkInitializer.initSdks(app);
    }

    /**
     * Each test starts the application anew, and its rx scheduler hook may be registered once a process:
     * between tests the app's tickers must not register rx's default hook, so the hooks are off until
     * the next application has registered its own.
     */
    @After
    public void resetRx() {
        // Logging out here keeps an account saved by one test from carrying into the next; the
        // signed-out tests and the "visitor" history records depend on it.
        UserManager.getInstance().logout(app);
        RxJavaHooks.clear();
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void homeListsTheNovels() {
        // Either title is enough, because the home layout decides which of the two novels appear
        // on screen.
        String shown = texts(open(NovelHomeActivity.class, null));
        assertTrue(shown, shown.contains("长夜灯火") || shown.contains("剑与春风"));
    }

    @Test
    public void channelListsTheNovels() {
        String shown = texts(open(NovelChannelActivity.class, "xmtj://mkz/novel/channel"));
        assertTrue(shown, shown.contains("长夜灯火") || shown.contains("剑与春风"));
    }

    @Test
    public void categoryFiltersByTheme() {
        // The themeId query parameter is the only filter input, so a passing run needs the
        // matching title present and the other title absent in the same text dump.
        String shown = texts(open(NovelCategoryListActivity.class, "xmtj://mkz/novel/category/list?themeId=4"));
        assertTrue(shown, shown.contains("长夜灯火"));
        assertFalse(shown, shown.contains("剑与春风"));
        // the empty state stays away while rows are found
        assertFalse(shown, shown.contains("主人，没有相匹配的小说"));
    }

    @Test
    public void rankListsTheNovels() {
        String shown = texts(open(NovelRankActivity.class, "xmtj://mkz/novel/rank?gender=2&index=1"));
        assertTrue(shown, shown.contains("长夜灯火") || shown.contains("剑与春风"));
    }

    @Test
    public void searchFindsByTitle() {
        Activity search = open(NovelSearchActivity.class, null);
        TextView edit = (TextView) search.findViewById(R.id.edit);
        edit.setText("长夜");
        // Sends the same editor action the keyboard's search key sends, which starts the query;
        // pump then waits for the server's reply to reach the list.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pump(4000);
        assertTrue(texts(search).contains("长夜灯火"));
    }

    @Test
    public void searchWithNoMatchExplainsTheRecommendations() {
        Activity search = open(NovelSearchActivity.class, null);
        TextView edit = (TextView) search.findViewById(R.id.edit);
        edit.setText("无此作品");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pump(4000);
        assertTrue(texts(search), texts(search).contains("没有找到相关作品"));
    }

    @Test
    public void readerOpensTheChapterAndTurnsPages() {
        NovelReadActivity reader = (NovelReadActivity) open(NovelReadActivity.class,
                "xmtj://novel/read?novelId=301&chapterId=3011");
        // The reader is the activity's first fragment, and its pageLoader field is read directly
        // to inspect chapters and pages.
        NovelReadFragment fragment = (NovelReadFragment) reader.getSupportFragmentManager().getFragments().get(0);
        PageLoader loader = fragment.pageLoader;
        assertEquals("3011", loader.getCurChapter().getChapter_id());
        assertTrue(loader.getPages() != null && !loader.getPages().isEmpty());
        // The first chapter opens on the novel's cover; the next page has the chapter title, then the text.
        assertTrue(loader.getPages().get(1).getLines().toString().contains("夜色很深"));
        // Turning past the last page of the chapter opens the next chapter.
        for (int turns = 0; turns < 20 && "3011".equals(loader.getCurChapter().getChapter_id()) && loader.nextPage(); turns++) {
            // The loop stops after 20 turns, once the chapter id changes, or as soon as nextPage
            // returns false, so it cannot spin forever; each turn pumps 200 ms so queued page work
            // and any chapter load can run.
            pump(200);
        }
        // Gives the next chapter's text time to arrive before its id is checked.
        pump(3000);
        assertEquals("3012", loader.getCurChapter().getChapter_id());
    }

    @Test
    public void readHistoryKeepsTheReadingPosition() {
        // The third argument, "3012", is what getReadChapterId must answer for novel "301"; the
        // record is saved under the reader id "visitor", matching the signed-out state.
        NovelReadService.getInstance().saveReadHistory("第二章 城", "2", "3012", "1", "长夜灯火", "301",
                "img/cover/301.png", "", "3013", 0L, "第三章 人", "1", "visitor", 0);
        assertEquals("3012", NovelReadService.getInstance().getReadChapterId("301"));
    }

    @Test
    public void freeListShowsTheFreeNovels() {
        String shown = texts(open(NovelFreeActivity.class, "xmtj://novel/free"));
        // Both the title and its chapter count label must appear in the same dump; the priced
        // novel must not.
        assertTrue(shown, shown.contains("剑与春风") && shown.contains("共2章"));
        assertFalse(shown, shown.contains("长夜灯火"));
    }

    @Test
    public void detailShowsCatalogueCommentsAndRecommendations() {
        NovelDetailActivity detail = (NovelDetailActivity) open(NovelDetailActivity.class, "xmtj://novel/detail?novelId=301");
        String shown = texts(detail);
        assertTrue(shown, shown.contains("长夜灯火"));
        assertTrue(shown, shown.contains("开头很吸引人"));
        assertTrue(shown, shown.contains("剑与春风"));
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Moves the pager to its second page; collect is then run on rv_directory alone, so the
        // order check sees only catalogue rows.
        pump(1000);
        StringBuilder catalogue = new StringBuilder();
        collect(detail.findViewById(R.id.rv_directory), catalogue);
        // Index 0 means the catalogue text starts with 第一章, and a positive index for 第三章 shows
        // that the later chapter follows it.
        assertTrue(catalogue.toString(), catalogue.indexOf("第一章") == 0 && catalogue.indexOf("第三章") > 0);
    }

    /** On a phone whose language writes decimals with a comma, a priced novel's detail shows its price a chapter. */
    @Test
    public void detailShowsThePriceWhereDecimalsTakeAComma() {
        Locale phone = Locale.getDefault();
        // Locale.setDefault changes number formatting for the whole JVM, so the finally block puts
        // the phone's locale back whether or not the assertion passes. Under GERMANY the price
        // must still read 0.2, with a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            String shown = texts(open(NovelDetailActivity.class, "xmtj://novel/detail?novelId=301"));
            assertTrue(shown, shown.contains("0.2元/章"));
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void bookshelfKeepsAFollowedNovel() throws Exception {
        // toBlocking().first() waits for the login reply, so the account is saved before any
        // screen opens.
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
        Activity detail = open(NovelDetailActivity.class, "xmtj://novel/detail?novelId=302");
        // The collect click goes to the server; pump lets its reply land before the shelf is
        // opened.
        detail.findViewById(R.id.view_collect).performClick();
        pump(2000);
        Activity shelf = open(NovelBookShelfActivity.class, "xmtj://mkz/novel/bookshelf");
        ((ViewPager) shelf.findViewById(R.id.pager)).setCurrentItem(1);
        // The followed novel is expected on the shelf pager's second page.
        pump(2000);
        String shown = texts(shelf);
        assertTrue(shown, shown.contains("剑与春风"));
        // Tapping the book opens the reader.
        shadowOf(app).clearNextStartedActivities();
        // find returns the shown TextView with exactly this text; climbing through its parents
        // reaches the row view that owns the click listener.
        View row = find(shelf.getWindow().getDecorView(), "剑与春风");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        pump(1000);
        // Robolectric records started activities instead of launching them; because that record
        // was cleared before the tap, getNextStartedActivity returns the Intent this tap started.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("xmtj://novel/read?novelId=302"));
    }

    @Test
    public void historyTabListsTheNovelsReadAndManageModeSelectsByNovel() {
        // this phone's history holds only this read
        com.midafen.novel.ui.read.ReadRecordManager.getInstance().clearRecords();
        // The history record uses reader id "visitor", matching the signed-out state in which this
        // test runs.
        NovelReadService.getInstance().saveReadHistory("第二章 城", "2", "3012", "1", "长夜灯火", "301",
                "img/cover/301.png", "", "3013", 0L, "第三章 人", "1", "visitor", 0);
        android.support.v4.app.FragmentActivity shelf = (android.support.v4.app.FragmentActivity)
                open(NovelBookShelfActivity.class, "xmtj://mkz/novel/bookshelf");
        // The bookshelf fragment is found by its tag; its child fragment manager holds the tab
        // pages, one of which is the history list.
        NovelBookShelfFragment shelfPage = (NovelBookShelfFragment) shelf.getSupportFragmentManager()
                .findFragmentByTag("fragment_novel_bookshelf_fragment");
        // Signed out, the history tab lists this phone's records when it is pulled down.
        for (android.support.v4.app.Fragment page : shelfPage.getChildFragmentManager().getFragments()) {
            // onPullDownToRefresh is called directly with null, so the refresh runs without a pull
            // gesture.
            if (page instanceof NovelHistoryListFragment) {
                ((NovelHistoryListFragment) page).onPullDownToRefresh(null);
            }
        }
        pump(2000);
        assertTrue(texts(shelf), texts(shelf).contains("长夜灯火"));
        // iv_manage puts the shelf into manage mode, where tapping a row selects it instead of
        // opening it.
        shelf.findViewById(R.id.iv_manage).performClick();
        pump(500);
        View row = find(shelf.getWindow().getDecorView(), "长夜灯火");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // the one novel picked is all of them
        row.performClick();
        pump(500);
        TextView selectAll = (TextView) shelf.findViewById(R.id.tv_select_all);
        // With a single history row, selecting it selects every row, so the button offers to
        // cancel select-all; the second tap deselects the row and the label changes back.
        assertEquals(shelf.getString(R.string.mkz_cancle_select_all), selectAll.getText().toString());
        row.performClick();
        pump(500);
        assertEquals(shelf.getString(R.string.mkz_cache_select_all), selectAll.getText().toString());
        shelf.findViewById(R.id.tv_done).performClick();
        // tv_done leaves manage mode and hides the book_manage bar at once, without pumping.
        assertEquals(View.GONE, shelf.findViewById(R.id.book_manage).getVisibility());
    }

    @Test
    public void collectOnTheDetailCountsOnceAndStays() throws Exception {
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
        // Removing 303 from the shelf first means the novel starts uncollected however earlier
        // tests left the server's state.
        NovelApiClient.getInstance().removeFromBookshelf("303", account.getUid(), account.getSign()).toBlocking().first();
        Activity detail = open(NovelDetailActivity.class, "xmtj://novel/detail?novelId=303");
        TextView count = (TextView) detail.findViewById(R.id.tv_collect_count);
        // tv_collect_count must hold a plain integer, or parseInt throws; the click must raise it
        // by exactly one.
        int before = Integer.parseInt(count.getText().toString());
        detail.findViewById(R.id.view_collect).performClick();
        pump(2000);
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        // Opened again, the detail reads the novel as collected, with its count.
        Activity again = open(NovelDetailActivity.class, "xmtj://novel/detail?novelId=303");
        // Opening the screen again must neither drop the collect nor count it twice: the count
        // stays at before + 1.
        assertEquals("已追", ((TextView) again.findViewById(R.id.tv_collect)).getText().toString());
        assertEquals(String.valueOf(before + 1), ((TextView) again.findViewById(R.id.tv_collect_count)).getText().toString());
    }

    @Test
    public void bookshelfManageDeletesAChosenNovelAndBackLeaves() throws Exception {
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
        // Adding 304 through the API puts the novel shown as 山海笑谈 on the shelf without going
        // through its detail screen.
        NovelApiClient.getInstance().addToBookshelf("304", account.getUid(), account.getSign()).toBlocking().first();
        Activity shelf = open(NovelBookShelfActivity.class, "xmtj://mkz/novel/bookshelf");
        ((ViewPager) shelf.findViewById(R.id.pager)).setCurrentItem(1);
        pump(2000);
        shelf.findViewById(R.id.iv_manage).performClick();
        View row = find(shelf.getWindow().getDecorView(), "山海笑谈");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Delete acts on the rows selected in manage mode, here the one just tapped.
        shelf.findViewById(R.id.btn_delete).performClick();
        pump(2000);
        assertFalse(texts(shelf).contains("山海笑谈"));
        shelf.findViewById(R.id.back_iv).performClick();
        // isFinishing is true as soon as finish has been called, so no pump is needed.
        assertTrue(shelf.isFinishing());
    }

    @Test
    public void historyListsAReadNovelOnce() throws Exception {
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
        // Saved under reader id "10001" rather than "visitor", for the signed-in account.
        NovelReadService.getInstance().saveReadHistory("第一章 灯", "1", "3011", "1", "长夜灯火", "301",
                "img/cover/301.png", "", "3013", 0L, "第三章 人", "1", "10001", 0);
        // on the history tab's first open, and on the next
        for (int open = 0; open < 2; open++) {
            // Each pass opens a new shelf activity; equal first and last indexes mean the title is
            // not listed twice on either open.
            String shown = texts(open(NovelBookShelfActivity.class, "xmtj://mkz/novel/bookshelf"));
            assertEquals(shown, shown.indexOf("长夜灯火"), shown.lastIndexOf("长夜灯火"));
        }
    }

    @Test
    public void batchCacheKeepsTheChosenChapters() {
        Activity batch = open(NovelBatchCacheActivity.class, "xmtj://mkz/novel/batch?novelId=302");
        // 第1-2章 is the range label the batch screen shows for novel 302.
        assertTrue(texts(batch), texts(batch).contains("第1-2章"));
        // Chapters must be chosen before pay is tapped; pump lets the selection update the screen.
        batch.findViewById(R.id.mkz_novel_batch_title_choose).performClick();
        pump(1000);
        batch.findViewById(R.id.download_batch_btn_pay).performClick();
        pump(2000);
        // The system runs the service that the screen started.
        Robolectric.buildService(NovelCacheService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        pump(4000);
        List<NovelChapterCacheInfo> rows = NovelCacheHelper.listChaptersByStory("302");
        // One row for each of novel 302's two chapters, each of which must end with cache status
        // 50.
        assertEquals(2, rows.size());
        // The service keeps each chapter's text and marks its row done.
        for (NovelChapterCacheInfo row : rows) {
            assertEquals(50, row.getCacheStatus());
        }
        Activity shelf = open(NovelBookShelfActivity.class, "xmtj://mkz/novel/bookshelf");
        ((ViewPager) shelf.findViewById(R.id.pager)).setCurrentItem(2);
        // The pager's third page is where the cached novel must appear.
        pump(2000);
        String shown = texts(shelf);
        assertTrue(shown, shown.contains("剑与春风"));
    }

    @Test
    public void batchCacheOfPricedChaptersNeedsTheBalance() {
        // No account is saved in this test, so the batch screen runs signed out.
        Activity batch = open(NovelBatchCacheActivity.class, "xmtj://mkz/novel/batch?novelId=301");
        batch.findViewById(R.id.mkz_novel_batch_title_choose).performClick();
        pump(1000);
        // The third chapter costs 20 and the balance is 0: nothing is queued and the screen closes.
        batch.findViewById(R.id.download_batch_btn_pay).performClick();
        pump(3000);
        assertTrue(batch.isFinishing());
        assertTrue(NovelCacheHelper.listChaptersByStory("301").isEmpty());
    }

    @Test
    public void detailContinuesFromTheReadingPosition() {
        NovelReadService.getInstance().saveReadHistory("第二章 渡口", "2", "3022", "1", "剑与春风", "302",
                "img/cover/302.png", "", "3022", 0L, "第二章 渡口", "1", "visitor", 0);
        Activity detail = open(NovelDetailActivity.class, "xmtj://novel/detail?novelId=302");
        TextView read = (TextView) detail.findViewById(R.id.view_read);
        assertEquals("续看 第二章 渡口", read.getText().toString());
        read.performClick();
        // The read button's URI carries the novel id and the chapter id saved in the history
        // record.
        assertEquals("xmtj://novel/read?novelId=302&chapterId=3022", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Runs the whole lifecycle with setup, then pumps 4 s so the first network replies are shown;
     * uri may be null for screens that take no arguments.
     */
    private Activity open(Class<? extends Activity> cls, String uri) {
        Intent intent = new Intent(app, cls);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        pump(4000);
        return activity;
    }

    /** Requests run on rx io threads against the loopback server, so real time passes too. */
    static void pump(long millis) {
        // Each round advances the main looper's clock by 50 ms and then sleeps 20 ms of real time,
        // so replies coming back on rx io threads are posted and then run. Rounds continue until
        // the wall-clock deadline: 4000 ms allows at most 200 rounds, fewer when the idle work
        // itself takes time. An interrupt ends the wait early.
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

    static View find(View view, String text) {
        // Searches depth-first, children in order, and returns the first match or null; isShown
        // also requires every ancestor to be visible and the view to be attached.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The loop condition checks instanceof on every round, so a view that is not a ViewGroup
        // never enters it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        // Joins the text of every visible TextView in the activity's window, one per line, in tree
        // order.
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, so hidden
        // text such as an empty-state message never reaches the dump; the assertFalse checks rely
        // on this.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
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
