/*
 * Drives the download picker, download manager and downloaded-list activities under Robolectric
 * against MockServer, then checks the rows CityDbHelper returns and the chapter folders under
 * DownloadPathUtils. Before each test, setup points the app's HTTP host and socket at MockServer,
 * reconnects AppStatsManager and signs the user out. After each test, the RxJava plugin hooks are
 * reset. waitFor lets a test wait on asynchronous work by idling the main looper until a condition
 * holds. downloadTwoChapters hands the picker's recorded intent to a newly built manager activity
 * and returns once two rows are stored; the first three tests start from it.
 */
package com.solmetec.mkz.view.comic.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetec.lib.download.DownloadPathUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.db.CityDbHelper;
import com.solmetec.mkz.db.model.ComicDownloadEntity;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.mine.list.DownloadComicListActivity;
import com.solmetec.library.views.pulltorefresh.PullToRefreshGridView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The older download screens against the server stand-in: pick chapters of a comic, download their
 * pages in the manager, see them in the downloaded list, delete one; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class ComicDownloadJobsTest {

    @Before
    public void pointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host and socket are both written before reconnect() is called, so the reconnect runs
        // with the MockServer addresses already stored.
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        AppStatsManager.getInstance().reconnect();
        // Saving null clears the stored member, so every test starts signed out.
        UserManager.getInstance().save(null);
    }

    @After
    public void resetHooks() {
        // Each test makes a new application, which registers its rx hooks again, so they are
        // cleared here between tests.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Calls condition, then idles the main looper and sleeps 20 ms between calls so posted
     * callbacks and background results can land. After 10 000 ms it fails, and the message carries
     * the latest toast text, which often shows what the screen reported. If the condition is
     * already true on the first call, it returns without idling.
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
     * Depth-first search for the first TextView whose text equals text exactly, testing a view
     * before its children and children in index order. Returns null when nothing matches, so a
     * caller that clicks the result throws NullPointerException if the label is absent.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the comic's first two chapters and opens the manager with them, as the download button does. */
    private static ComicDownloadManagerActivity downloadTwoChapters() throws Exception {
        // Comic 201 is the id the later path and chapter checks use; here it is passed as a String
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicDownloadActivity.class)
                .putExtra("comicId", "201").putExtra("title", "星海少年");
        ComicDownloadActivity picker = Robolectric.buildActivity(ComicDownloadActivity.class, intent).setup().get();
        final RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rlv_download_comic);
        // Waits for both three adapter items and three laid-out children, because getChildAt below
        // needs bound rows, not just a count.
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        // The counter text confirms that both taps selected a chapter before the download button
        // is pressed.
        assertEquals("已选2话", ((TextView) picker.findViewById(R.id.tv_total_page)).getText().toString());
        picker.findViewById(R.id.tv_download).performClick();
        // Under Robolectric the click only records the intent, so the manager is built from that
        // intent to receive the same extras.
        Intent started = shadowOf(picker).getNextStartedActivity();
        ComicDownloadManagerActivity manager = Robolectric.buildActivity(ComicDownloadManagerActivity.class, started).setup().get();
        // Two stored rows, one per picked chapter, mark the end of the downloads.
        waitFor(() -> CityDbHelper.getInstance().getDownloadedList().size() == 2);
        return manager;
    }

    @Test
    public void downloadsChaptersIntoStorageAndListsThem() throws Exception {
        downloadTwoChapters();
        List<ComicDownloadEntity> downloads = CityDbHelper.getInstance().getDownloadedList();
        // The first row is chapter 2011, the first grid child, and its folder holds exactly four
        // files.
        assertEquals(2011, downloads.get(0).getChapterId());
        assertEquals(4, new File(DownloadPathUtils.getChapterPath(201, 2011)).listFiles().length);
        assertTrue(downloads.get(0).getLocalImageUrl().contains("file://"));

        // A new list activity reads the same database, so its grid shows both downloads.
        DownloadComicListActivity list = Robolectric.setupActivity(DownloadComicListActivity.class);
        GridView grid = (GridView) ((PullToRefreshGridView) list.findViewById(R.id.ptr_gridview)).getRefreshableView();
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void deletesDownloadFromManager() throws Exception {
        ComicDownloadManagerActivity manager = downloadTwoChapters();
        ListView rows = (ListView) manager.findViewById(R.id.rlv_download);
        // A ListView creates no children until it is measured and laid out; this 720×1280 pass
        // builds the rows that getChildAt reads.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        findText(rows.getChildAt(0), "删除").performClick();
        // the row goes 400 ms after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The database change can still be pending after the 400 ms idle, so it is polled rather
        // than asserted at once.
        waitFor(() -> CityDbHelper.getInstance().getDownloadedList().size() == 1);
        // The surviving row is the second chapter, and the first chapter's folder is removed along
        // with its row.
        assertEquals(2012, CityDbHelper.getInstance().getDownloadedList().get(0).getChapterId());
        assertFalse(new File(DownloadPathUtils.getChapterPath(201, 2011)).exists());
    }

    @Test
    public void deletesBothRowsTappedWithin400Ms() throws Exception {
        ComicDownloadManagerActivity manager = downloadTwoChapters();
        ListView rows = (ListView) manager.findViewById(R.id.rlv_download);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Both taps happen before the looper advances, so the second lands while the first row's
        // 400 ms delay is still pending.
        findText(rows.getChildAt(0), "删除").performClick();
        findText(rows.getChildAt(1), "删除").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> CityDbHelper.getInstance().getDownloadedList().isEmpty());
        assertFalse(new File(DownloadPathUtils.getChapterPath(201, 2012)).exists());
        // The adapter also ends empty, not only the database.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void pickingStopsAtTenDownloadsInAll() throws Exception {
        // Nine stored downloads of another comic count toward the limit of ten, leaving room for
        // one pick. The first tap makes the count 1, and the second is refused with a toast.
        for (int i = 1; i <= 9; i++) {
            ComicDownloadEntity entity = new ComicDownloadEntity();
            entity.setComicId(202);
            entity.setChapterId(i);
            CityDbHelper.getInstance().saveDownload(entity);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicDownloadActivity.class)
                .putExtra("comicId", "201").putExtra("title", "星海少年");
        ComicDownloadActivity picker = Robolectric.buildActivity(ComicDownloadActivity.class, intent).setup().get();
        final RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rlv_download_comic);
        // Only the child count is awaited here; the assertion checks the counter and toast rather
        // than the adapter.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertEquals("已选1话", ((TextView) picker.findViewById(R.id.tv_total_page)).getText().toString());
        assertEquals("最多下载10话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidChapterIsNotDownloaded() throws Exception {
        // Chapter 2013 goes straight to the manager with the manager's own extra keys, skipping
        // the picker.
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        ids.add("2013");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicDownloadManagerActivity.class)
                .putExtra("comicIdTag", 201).putExtra("chapterIdsTag", ids).putExtra("titleTag", "星海少年");
        Robolectric.buildActivity(ComicDownloadManagerActivity.class, intent).setup();
        // The toast is awaited as the sign of refusal; the database and folder checks then show
        // that nothing was stored.
        waitFor(() -> "未购买".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CityDbHelper.getInstance().getDownloadedList().isEmpty());
        assertFalse(new File(DownloadPathUtils.getChapterPath(201, 2013)).exists());
    }

    @Test
    public void deletesDownloadInListManageMode() throws Exception {
        // The row and a single page file are created by hand, so this test needs no download from
        // the server.
        ComicDownloadEntity entity = new ComicDownloadEntity();
        entity.setComicId(201);
        entity.setChapterId(2011);
        entity.setTitle("第1话 出发");
        CityDbHelper.getInstance().saveDownload(entity);
        File page = new File(DownloadPathUtils.getChapterPath(201, 2011), "1.png");
        page.getParentFile().mkdirs();
        assertTrue(page.createNewFile());

        DownloadComicListActivity list = Robolectric.setupActivity(DownloadComicListActivity.class);
        GridView grid = (GridView) ((PullToRefreshGridView) list.findViewById(R.id.ptr_gridview)).getRefreshableView();
        // tv_manager switches the list into manage mode. After that, clicking an item removes its
        // row and folder without any wait, as the assertions right after the click show.
        list.findViewById(R.id.tv_manager).performClick();
        // getView inflates a fresh item view from the adapter, so the click works without laying
        // out the grid.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertTrue(CityDbHelper.getInstance().getDownloadedList().isEmpty());
        assertFalse(page.getParentFile().exists());
        assertEquals(0, grid.getAdapter().getCount());
    }
}
