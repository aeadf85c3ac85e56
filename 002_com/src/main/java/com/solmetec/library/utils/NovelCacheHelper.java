/*
 * Stores and queries novel cache records in the greenDAO database from MkzDbHelper: one
 * NovelCacheBean per story and NovelChapterCacheInfo rows per chapter, matched by story_id and,
 * for chapters, also chapter_id. The single-row save methods first copy the id of an existing
 * matching row so insertOrReplace overwrites it instead of adding a duplicate. Bulk deletes run as
 * SQL and then clear the session caches, and deleting a book also removes its chapter rows. The
 * remaining queries filter chapters by CacheStatus value and order them by Number.
 */
package com.solmetec.library.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.solmetec.library.dao.DaoSession;
import com.solmetec.library.dao.NovelCacheBeanDao;
import com.solmetec.library.dao.NovelChapterCacheInfoDao;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 缓存 小说
 */

public class NovelCacheHelper {
    /**
     * 根据小说的id删除数据库中记录的所有章节缓存信息
     */
    public static void deleteChapterCacheInfos(NovelCacheBean novelCacheBean) {
        DaoSession daoSession = MkzDbHelper.getDaoSession();
        QueryBuilder<NovelChapterCacheInfo> query = daoSession.getNovelChapterCacheInfoDao().queryBuilder();
        query.where(NovelChapterCacheInfoDao.Properties.Story_id.eq(novelCacheBean.getStory_id()));
        // executeDeleteWithoutDetachingEntities removes rows in SQL but leaves already loaded
        // entities in the session's identity scope, so clearDataCaches follows to stop those
        // deleted objects being returned by later loads.
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clearDataCaches();
    }

    /**
     * 将缓存的章节标识出来
     */
    public static void markDownloaded(List<NovelChapter> chapters, List<NovelChapterCacheInfo> downLoadedChapters) {
        // A null downloaded list leaves every chapter's flag unchanged; otherwise each chapter is
        // set, true only if its chapter_id belongs to a cache row with status 50, so a row with
        // status 10 still marks its chapter false.
        if(downLoadedChapters == null){
            return;
        }
        // A set gives constant-time lookups and collapses duplicate chapter ids.
        Set<String> cacheKeys = new HashSet<>();
        for (NovelChapterCacheInfo downLoadedChapter : downLoadedChapters) {
            if(downLoadedChapter == null){
                continue;
            }
            if(downLoadedChapter.getCacheStatus() == 50){
                cacheKeys.add(downLoadedChapter.getChapter_id());
            }
        }
        for (NovelChapter chapter : chapters) {
            if(cacheKeys.contains(chapter.getChapter_id())){
                chapter.setDownload(true);
            }else{
                chapter.setDownload(false);
            }
        }
    }

    /**
     * 删除缓存
     */
    public static void deleteCacheBean(NovelCacheBean novelCacheBean) {
        DaoSession daoSession = MkzDbHelper.getDaoSession();
        QueryBuilder<NovelCacheBean> query = daoSession.getNovelCacheBeanDao().queryBuilder();
        query.where(NovelCacheBeanDao.Properties.Story_id.eq(novelCacheBean.getStory_id()));
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clearDataCaches();
        // Chapter rows are removed after the book row, through the same story_id.
        deleteChapterCacheInfos(novelCacheBean);
    }

    /**
     * 根据story_id查询数据库中是否缓存了这本小说
     */
    public static NovelCacheBean query(String story_id) {
        QueryBuilder<NovelCacheBean> query = MkzDbHelper.getDaoSession().getNovelCacheBeanDao().queryBuilder();
        query.where(NovelCacheBeanDao.Properties.Story_id.eq(story_id));
        List<NovelCacheBean> novelCacheBeans = query.list();
        // Returns the first matching row, or null when none exist; with several rows for one
        // story_id the query has no order, so which one is returned is not fixed.
        if (ListUtils.isEmpty(novelCacheBeans)) {
            return null;
        } else {
            return novelCacheBeans.get(0);
        }
    }

    /**
     * 根据小说id和章节id查询数据库中缓存的章节信息
     */
    public static NovelChapterCacheInfo query(String story_id, String chapter_id) {
        QueryBuilder<NovelChapterCacheInfo> query = MkzDbHelper.getDaoSession().getNovelChapterCacheInfoDao().queryBuilder();
        query.where(NovelChapterCacheInfoDao.Properties.Story_id.eq(story_id),
                NovelChapterCacheInfoDao.Properties.Chapter_id.eq(chapter_id));
        List<NovelChapterCacheInfo> novelChapterCacheInfos = query.list();
        if (ListUtils.isEmpty(novelChapterCacheInfos)) {
            return null;
        } else {
            return novelChapterCacheInfos.get(0);
        }
    }

    /**
     * 根据小说id按顺序查章节信息列表
     */
    public static List<NovelChapter> getNovelChapters(String story_id) {
        List<NovelChapter> novelChapters = new ArrayList<>();
        // Rows come back in ascending Number order and each is converted through
        // NovelChapter.fill, so the result follows chapter order; no rows gives an empty list,
        // never null.
        List<NovelChapterCacheInfo> novelChapterCacheInfos = listChaptersByStory(story_id);
        if (ListUtils.isNotEmpty(novelChapterCacheInfos)) {
            for (NovelChapterCacheInfo novelChapterCacheInfo : novelChapterCacheInfos) {
                NovelChapter novelChapter = new NovelChapter();
                novelChapter.fill(novelChapterCacheInfo);
                novelChapters.add(novelChapter);
            }
        }
        return novelChapters;
    }

    /**
     * 根据小说id按章节顺序查章节缓存信息列表
     */
    public static List<NovelChapterCacheInfo> listChaptersByStory(String story_id) {
        QueryBuilder<NovelChapterCacheInfo> query = MkzDbHelper.getDaoSession().getNovelChapterCacheInfoDao().queryBuilder();
        query.where(NovelChapterCacheInfoDao.Properties.Story_id.eq(story_id));
        query.orderAsc(NovelChapterCacheInfoDao.Properties.Number);
        return query.list();
    }

    /**
     * 保存一话小说的缓存信息
     * */
    public static boolean saveChapterCacheInfo(NovelChapterCacheInfo novelChapterCacheInfo) {
        // Without an id, a row with the same story and chapter id is looked up and its id reused,
        // so insertOrReplace replaces that row rather than inserting a second one.
        if (novelChapterCacheInfo.getId() == null) {
            NovelChapterCacheInfo queried = query(novelChapterCacheInfo.getStory_id(), novelChapterCacheInfo.getChapter_id());
            if (queried != null) {
                novelChapterCacheInfo.setId(queried.getId());
            }
        }
        AbstractDao<NovelChapterCacheInfo, Long> dao = MkzDbHelper.getDaoSession().getNovelChapterCacheInfoDao();
        try {
            dao.insertOrReplace(novelChapterCacheInfo);
            // Only SQLiteException is turned into false; other exceptions propagate.
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 批量插入章节列表
     */
    public static boolean saveChapterCacheInfoList(List<NovelChapterCacheInfo> novelChapterCacheInfos) {
        AbstractDao<NovelChapterCacheInfo, Long> dao = MkzDbHelper.getDaoSession().getNovelChapterCacheInfoDao();
        try {
            // All items are written in one transaction. Unlike saveChapterCacheInfo, no lookup by
            // story and chapter id is done, so the items' own ids decide which rows are replaced.
            dao.insertOrReplaceInTx(novelChapterCacheInfos);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 批量删除章节
     */
    public static boolean removeChapterCacheInfoList(List<NovelChapterCacheInfo> novelChapterCacheInfos) {
        AbstractDao<NovelChapterCacheInfo, Long> dao = MkzDbHelper.getDaoSession().getNovelChapterCacheInfoDao();
        try {
            // Rows are deleted by the entities' keys in one transaction.
            dao.deleteInTx(novelChapterCacheInfos);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 保存NovelCacheBean对象到数据库
     *
     * @return 是否保存成功
     */
    public static boolean saveCacheBean(NovelCacheBean novelCacheBean) {
        // Same id reuse as saveChapterCacheInfo, keyed by story_id alone.
        if (novelCacheBean.getId() == null) {
            NovelCacheBean queried = NovelCacheHelper.query(novelCacheBean.getStory_id());
            if (queried != null) {
                novelCacheBean.setId(queried.getId());
            }
        }
        AbstractDao<NovelCacheBean, Long> subDao = MkzDbHelper.getDaoSession().getNovelCacheBeanDao();
        try {
            subDao.insertOrReplace(novelCacheBean);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * @return 返回缓存状态为5的 novel cache bean
     */
    public static List<NovelCacheBean> listCompletedCacheBeans() {
        QueryBuilder<NovelCacheBean> query = MkzDbHelper.getDaoSession().getNovelCacheBeanDao().queryBuilder();
        // Books with CacheStatus 5, newest CacheTime first; the empty WhereCondition array only
        // fills the varargs parameter.
        query.where(NovelCacheBeanDao.Properties.CacheStatus.eq(5), new WhereCondition[0]);
        query.orderDesc(NovelCacheBeanDao.Properties.CacheTime);
        return query.list();
    }

    public static List<NovelCacheBean> listAllCacheBeans() {
        QueryBuilder<NovelCacheBean> query = MkzDbHelper.getDaoSession().getNovelCacheBeanDao().queryBuilder();
        // Every book regardless of status, newest CacheTime first.
        query.orderDesc(NovelCacheBeanDao.Properties.CacheTime);
        return query.list();
    }

    /**
     * @return 所有缓存的 novel 章节 MEMORY_SIZE 之和
     */
    public static int getTotalMemorySize() {
        DaoSession daoSession = MkzDbHelper.getDaoSession();
        // An aggregate without GROUP BY yields one row, read by the literal column name
        // "sum(MEMORY_SIZE)"; the total is read as an int.
        Cursor cursor = daoSession.getDatabase().rawQuery("select sum(MEMORY_SIZE) from NOVEL_CHAPTER_CACHE_INFO", null);
        try {
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("sum(MEMORY_SIZE)"));
            }
            return 0;
        } finally {
            // The cursor is closed on every path, including the return inside try.
            cursor.close();
        }
    }

    /**
     * @return 返回缓存状态为50或10的章节数量
     */
    public static long countCachedChapters(String chapterId) {
        QueryBuilder<NovelChapterCacheInfo> query = MkzDbHelper.getDaoSession().getNovelChapterCacheInfoDao().queryBuilder();
        // The argument is compared with Story_id despite its name; a row counts when that matches
        // and its status is 50 or 10.
        query.where(NovelChapterCacheInfoDao.Properties.Story_id.eq(chapterId),
                query.or(NovelChapterCacheInfoDao.Properties.CacheStatus.eq(50),
                        NovelChapterCacheInfoDao.Properties.CacheStatus.eq(10)));
        query.orderAsc(NovelChapterCacheInfoDao.Properties.Number);
        return query.count();
    }

    /**
     * @return 返回缓存状态既不是50也不是0的章节数量
     */
    public static long countUncachedChapters(String  chapterId) {
        QueryBuilder<NovelChapterCacheInfo> query = MkzDbHelper.getDaoSession().getNovelChapterCacheInfoDao().queryBuilder();
        // Counts rows of the story whose status is neither 50 nor 0; the listed conditions are
        // joined with AND.
        query.where(NovelChapterCacheInfoDao.Properties.Story_id.eq(chapterId), NovelChapterCacheInfoDao.Properties.CacheStatus.notEq(50)
                , NovelChapterCacheInfoDao.Properties.CacheStatus.notEq(0));
        query.orderAsc(NovelChapterCacheInfoDao.Properties.Number);
        return query.count();
    }

    /**
     * @return 查询缓存状态既不是50也不是0的章节，按章节顺序排列
     * */
    public static List<NovelChapterCacheInfo> listPendingChapters(String  chapterId) {
        QueryBuilder<NovelChapterCacheInfo> query = MkzDbHelper.getDaoSession().getNovelChapterCacheInfoDao().queryBuilder();
        // Same filter as countUncachedChapters, returned as rows in ascending Number order.
        query.where(NovelChapterCacheInfoDao.Properties.Story_id.eq(chapterId), NovelChapterCacheInfoDao.Properties.CacheStatus.notEq(50)
                , NovelChapterCacheInfoDao.Properties.CacheStatus.notEq(0));
        query.orderAsc(NovelChapterCacheInfoDao.Properties.Number);
        return query.list();
    }

}
