/*
 * Stores a reading record and a chapter cache row through MkzDbHelper's greenDAO sessions and
 * reads them back. Reads take their DAO from a new getDaoSession call, so they go to the database
 * rather than to the first session's cache. A second insertOrReplace of the read-back record must
 * update the existing row, keeping the count at one. A deleted chapter must no longer load by its
 * id.
 */
package com.solmetec.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.solmetec.library.dao.ChapterCacheInfoDao;
import com.solmetec.library.dao.ComicRecordBeanDao;
import com.solmetec.library.dao.DaoSession;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ComicRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reading history and cached chapters live in the app's SQLite database ("mkz-db"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MkzDbHelperTest {

    @Test
    public void recordsAreKeptReplacedAndReadBack() {
        // init runs before any getDaoSession call in this test.
        MkzDbHelper.init(RuntimeEnvironment.getApplication());

        ComicRecordBean record = new ComicRecordBean();
        record.setUid("7");
        record.setComic_id("101");
        record.setComicName("First");
        record.setLastReadChapterId("c3");
        record.setRead_time(1500L);
        ComicRecordBeanDao records = MkzDbHelper.getDaoSession().getComicRecordBeanDao();
        records.insertOrReplace(record);
        // greenDAO writes the generated row id back into the entity on insert.
        assertNotNull(record.getId());

        // A new session reads the row from the database, not from the first session's cache.
        ComicRecordBean back = MkzDbHelper.getDaoSession().getComicRecordBeanDao().queryBuilder()
                .where(ComicRecordBeanDao.Properties.Comic_id.eq("101")).unique();
        assertEquals("First", back.getComicName());
        assertEquals("c3", back.getLastReadChapterId());
        assertEquals(1500L, back.getRead_time());

        back.setLastReadChapterId("c4");
        // back carries the same id, so insertOrReplace overwrites that row instead of adding one:
        // the count stays 1 and the loaded row now reads c4.
        MkzDbHelper.getDaoSession().getComicRecordBeanDao().insertOrReplace(back);
        assertEquals(1, MkzDbHelper.getDaoSession().getComicRecordBeanDao().count());
        assertEquals("c4", MkzDbHelper.getDaoSession().getComicRecordBeanDao().load(record.getId()).getLastReadChapterId());

        DaoSession session = MkzDbHelper.getDaoSession();
        // The id is null so the database assigns one. The row records a page size of 12 with 5
        // pages cached, a paused status and 4096 bytes on disk, the values checked below.
        ChapterCacheInfo chapter = new ChapterCacheInfo(null, "7", "101", "c4", 4, 4, "", "Four", "", "1", 20, 0,
                1000L, "1", "0", 12, 5, ChapterCacheInfo.CACHE_STATUS_PAUSE, "0", 2000L, "!page-800-x", 4096L);
        session.getChapterCacheInfoDao().insert(chapter);
        ChapterCacheInfo cached = MkzDbHelper.getDaoSession().getChapterCacheInfoDao().queryBuilder()
                .where(ChapterCacheInfoDao.Properties.ComicId.eq("101"), ChapterCacheInfoDao.Properties.ChapterId.eq("c4"))
                .unique();
        assertEquals(12, cached.getPageSize());
        assertEquals(5, cached.getCachedPage());
        assertEquals(ChapterCacheInfo.CACHE_STATUS_PAUSE, cached.getStatus());
        assertEquals(4096L, cached.getDiskConsume());

        // Deleted through the earlier session; a fresh session's load by that id must then find no
        // row.
        session.getChapterCacheInfoDao().delete(cached);
        assertNull(MkzDbHelper.getDaoSession().getChapterCacheInfoDao().load(cached.getId()));
    }
}
