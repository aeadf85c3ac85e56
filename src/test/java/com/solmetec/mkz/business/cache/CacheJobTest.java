/*
 * Drives chapter caching through the real screens under Robolectric, against a MockServer
 * restarted before each test and with a seed account signed in. The first test picks a chapter on
 * StartCacheActivity's grid and confirms the mobile-network dialog. It then catches the
 * CacheService start the activity issues and runs that service by hand. It checks the stored
 * chapter three ways: in the database rows, in ReadActivity's page list, and in the bookshelf
 * cache list that leads to CacheDetailActivity. The second test seeds a paused chapter straight
 * into ComicCacheManager and restarts it from the cache detail; waitFor, also used by
 * CacheRulesTest, is the polling loop that lets asynchronous loads and main-looper work finish.
 */
package com.solmetec.mkz.business.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.main.bookshelf.CacheListFragment;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.user.UserManager;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

/** Caching a chapter against the server stand-in: chosen on the chapter grid, downloaded by CacheService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class CacheJobTest {

    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fresh data: an earlier test may have moved the seed user's phone.
        MockServer.stop();
        // MockServer.start() returns the value stored as the dev host, and the initialisation and
        // the login below run only after it is set.
        DevPrefs.setDevHost(app, MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        // The database handle and the image loader are process-wide: this test's own.
        com.solmetec.library.utils.MkzDbHelper.init(app);
        com.bumptech.glide.Glide.tearDown();
        // So is the service's pause switch, which an earlier test's bookshelf may have left on.
        CacheService.setPaused(false);
        // toBlocking().first() blocks until the login emits, so the account is saved before any
        // screen is built; a failed login throws and fails the setup.
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
    }

    @After
    public void hooks() throws InterruptedException {
        // Gives work still running from the test 300 ms before RxJava's plugin hooks are reset to
        // their defaults for the next test.
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Checks the condition before each round, so one already true returns at once. Otherwise it
     * fails once 15 s have passed, showing the latest toast, then runs every task queued on the
     * main looper and sleeps 20 ms for background threads. Exceptions thrown by the condition
     * reach the test.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out, last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void chosenChapterIsDownloadedByTheCacheService() throws Exception {
        Intent intent = StartCacheActivity.createIntentForComic(app, "201", false, false);
        final StartCacheActivity start = Robolectric.buildActivity(StartCacheActivity.class, intent).setup().get();
        final GridView grid = start.findViewById(R.id.grid_chapter);
        // The chapters arrive asynchronously, so the click waits until the adapter holds all
        // three.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Position 0 selects the first chapter, whose cache row the test later finds under id
        // 2011; no row view is passed.
        grid.performItemClick(null, 0, 0);
        // a free chapter chosen: the button names its action
        assertEquals("开始缓存", ((TextView) start.findViewById(R.id.tv_cache_selected)).getText().toString());
        start.findViewById(R.id.btn_cache_start).performClick();
        // Not on Wi-Fi: the reader confirms caching over the mobile network.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The services the application's start binds come first; the cache service follows.
        final Intent[] started = new Intent[1];
        // Each call removes one intent from the shadow's queue, so earlier starts are skipped and
        // dropped; the lambda stores the match in the array because it cannot assign a local.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && CacheService.class.getName().equals(started[0].getComponent().getClassName()));
        Intent service = started[0];

        // Robolectric records a started service without running it, so the test builds
        // CacheService from the captured intent and calls onStartCommand itself with start id 1.
        CacheService cacheService = Robolectric.buildService(CacheService.class, service).create().get();
        cacheService.onStartCommand(service, 0, 1);
        // Polls the database until chapter 2011's row reaches status 50, done.
        waitFor(() -> {
            ChapterCacheInfo info = ComicCacheManager.query("201", "2011");
            return info != null && info.getStatus() == 50;
        });
        assertEquals(4, ComicCacheManager.query("201", "2011").getCachedPage());
        // The reader opens the cached chapter from its stored pages (four and the comment page).
        ComicBean comic = new ComicBean();
        comic.setComicId("201");
        Intent read = ReadActivity.createIntent(app, comic, "2011", null, false);
        final RecyclerView pages = Robolectric.buildActivity(ReadActivity.class, read).setup().get().findViewById(R.id.read_recycler_view);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(5, pages.getAdapter().getItemCount());

        // The bookshelf's cache tab lists the comic; it opens the cache detail with the chapter's row.
        FragmentActivity shelf = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view synchronously, so firstList can
        // find the list on the next line.
        shelf.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CacheListFragment()).commitNow();
        final ListView comics = firstList(shelf.findViewById(android.R.id.content));
        // Waits for a first row that is laid out with a height before clicking it.
        waitFor(() -> comics.getChildCount() > 0 && comics.getChildAt(0).getHeight() > 0);
        comics.performItemClick(comics.getChildAt(0), 0, 0);
        // The list click starts CacheDetailActivity, built here from the intent the shelf
        // recorded.
        CacheDetailActivity detail = Robolectric.buildActivity(CacheDetailActivity.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        final ListView chapters = detail.findViewById(R.id.list);
        // Only chapter 2011 was cached, so exactly one row is expected.
        waitFor(() -> chapters.getChildCount() == 1 && chapters.getChildAt(0).getHeight() > 0);
        assertEquals("第1话", ((TextView) chapters.getChildAt(0).findViewById(R.id.chapter)).getText().toString());
    }

    @Test
    public void pausedChaptersAreStartedAgainFromTheCacheDetail() throws Exception {
        // The comic's cache row is made from the server's detail of comic 201 and saved before its
        // chapter row.
        ComicCacheBean cache = ComicCacheBean.create("", ComicApiClient.getInstance(app).getComicDetail("201").toBlocking().first());
        ComicCacheManager.saveComicCache(cache);
        ChapterInfo chapter = new ChapterInfo();
        chapter.setChapterId("2011");
        chapter.setNumber(1);
        ChapterCacheInfo paused = ChapterCacheInfo.create("", "201", chapter, "");
        // Status 30 is the state this test treats as paused, which the cache detail offers to
        // start again.
        paused.setStatus(30);
        ComicCacheManager.saveChapterCaches(Collections.singletonList(paused));
        CacheDetailActivity detail = Robolectric.buildActivity(CacheDetailActivity.class, CacheDetailActivity.newIntent(app, cache)).setup().get();
        final TextView startText = detail.findViewById(R.id.tv_cache);
        // The label is set once the detail has loaded its rows; 全部开始 means start all.
        waitFor(() -> "全部开始".contentEquals(startText.getText()));
        View start = detail.findViewById(R.id.start_layout);
        assertTrue(start.isShown());
        start.performClick();
        // Not on Wi-Fi: nothing starts, and the button keeps its word, until the reader confirms.
        assertEquals("全部开始", startText.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && CacheService.class.getName().equals(started[0].getComponent().getClassName()));
        // The started service intent carries the comic id in its "comic" extra.
        assertEquals("201", started[0].getStringExtra("comic"));
        // Once the chapters are restarted the label turns to 全部暂停, pause all.
        waitFor(() -> "全部暂停".contentEquals(startText.getText()));
    }

    /**
     * Searches depth first in child order and returns the first ListView met, without looking
     * inside it; returns null when the tree has none.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
