/*
 * Tests CacheService and the cache store without any screen. Chapter rows are seeded into
 * ComicCacheManager, the service downloads them or marks them failed, and ChapterRepository
 * decides from the stored rows which chapters open offline. A second test runs the sync of cached
 * comics and checks that a chapter the server does not list is dropped. Setup matches
 * CacheJobTest's except that it neither stops MockServer first nor signs in, and the polling comes
 * from CacheJobTest.waitFor.
 */
package com.solmetec.mkz.business.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.read.ChapterRepository;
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

import java.util.Arrays;

/** The states of a cached chapter: queued (10), done (50) or failed (40), and which ones the reader opens offline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class CacheRulesTest {

    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        // The database handle and the image loader are process-wide: this test's own.
        com.solmetec.library.utils.MkzDbHelper.init(app);
        com.bumptech.glide.Glide.tearDown();
        // So is the service's pause switch, which an earlier test's bookshelf may have left on.
        CacheService.setPaused(false);
    }

    @After
    public void hooks() throws InterruptedException {
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Builds a chapter row of comic 201 with the given id, price and number, set to status 10,
     * queued, for the service to process.
     */
    private static ChapterCacheInfo queued(String chapterId, int price, int number) {
        ChapterInfo chapter = new ChapterInfo();
        chapter.setChapterId(chapterId);
        chapter.setPrice(price);
        chapter.setNumber(number);
        ChapterCacheInfo info = ChapterCacheInfo.create("", "201", chapter, "");
        info.setStatus(10);
        return info;
    }

    @Test
    public void freeChapterIsCachedAndOpensOfflineWhileAnUnpaidOneFails() throws Exception {
        ComicBean comic = ComicApiClient.getInstance(app).getComicDetail("201").toBlocking().first();
        ComicCacheManager.saveComicCache(ComicCacheBean.create("", comic));
        // Chapter 2012 is free (price 0) and 2013 costs 30.
        ComicCacheManager.saveChapterCaches(Arrays.asList(queued("2012", 0, 2), queued("2013", 30, 3)));

        Intent start = CacheService.createComicStartIntent(app, "201");
        CacheService service = Robolectric.buildService(CacheService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        // Waits on the priced chapter's failure, status 40; the free one is then expected to be
        // done already.
        CacheJobTest.waitFor(() -> ComicCacheManager.query("201", "2013").getStatus() == 40);

        assertEquals(50, ComicCacheManager.query("201", "2012").getStatus());
        ChapterRepository repository = new ChapterRepository(app, "201");
        // The cached free chapter counts as unlocked for the reader, and its three stored pages
        // are read back.
        assertTrue(repository.isChapterUnlocked("201", "2012"));
        assertEquals(3, ComicCacheManager.getChapterPages(ComicCacheManager.query("201", "2012")).size());
        // The failed chapter does not count as unlocked.
        assertFalse(repository.isChapterUnlocked("201", "2013"));
    }

    @Test
    public void syncRemovesACachedChapterThatTheServerNoLongerLists() throws Exception {
        ComicBean comic = ComicApiClient.getInstance(app).getComicDetail("201").toBlocking().first();
        ComicCacheManager.saveComicCache(ComicCacheBean.create("", comic));
        // Chapter 2011 is one the server lists; 2019 is not.
        ComicCacheManager.saveChapterCaches(Arrays.asList(queued("2011", 0, 1), queued("2019", 0, 9)));

        // The fully qualified name picks the ComicCacheManager of this package, not the imported
        // data.ComicCacheManager that the queries use.
        com.solmetec.mkz.business.cache.ComicCacheManager.syncCachedComics(app);
        // The server's other chapters are added once the cached ones are merged.
        CacheJobTest.waitFor(() -> ComicCacheManager.query("201", "2013") != null);
        // By the time the server's other chapter rows exist, the stale 2019 row must be gone.
        assertNull(ComicCacheManager.query("201", "2019"));
    }
}
