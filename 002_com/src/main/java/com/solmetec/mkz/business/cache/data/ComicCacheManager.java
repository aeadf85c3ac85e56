/*
 * Reads and writes the offline cache for comics through greenDAO: one ComicCacheBean row per
 * comic, ChapterCacheInfo rows looked up by comic and chapter id, and ChapterCachePage rows looked
 * up the same way. Every method is static and uses MkzDbHelper.getDaoSession(), so all of them
 * share that session and its entity caches; the bulk deletes clear those caches afterwards.
 * Deleting a comic goes top-down: the cover image, the comic row, each chapter's page images and
 * page rows, and then the chapter rows. Bought flags are refreshed by loading each cached comic's
 * chapter list on an RxJava io thread and copying its bought marks onto the matching chapter rows.
 * The save and update methods and deleteChapterPage return false on SQLiteException; the other
 * deletes let it propagate.
 */
package com.solmetec.mkz.business.cache.data;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.Gson;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import com.umeng.app.pro.CacheQuota;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.dao.ChapterCacheInfoDao;
import com.solmetec.library.dao.ChapterCachePageDao;
import com.solmetec.library.dao.ComicCacheBeanDao;
import com.solmetec.library.dao.DaoSession;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ChapterCachePage;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.MkzDbHelper;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.read.ChapterDirectoryLoader;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ComicCacheManager {

    /**
     * Returns comic rows with the newest CacheTime first. A non-empty list is serialized with
     * Gson, passed through StringUtils2.normalizeChinese and parsed back, so callers get new
     * objects instead of session entities. The Arrays.asList result is fixed-size, so add or
     * remove on it throws. If the round trip throws, the unconverted query result is returned.
     */
    public static List<ComicCacheBean> loadComicCaches() {
        QueryBuilder<ComicCacheBean> builder = MkzDbHelper.getDaoSession().getComicCacheBeanDao().queryBuilder();
        builder.orderDesc(ComicCacheBeanDao.Properties.CacheTime);
        List<ComicCacheBean> comicCacheBeanList = builder.build().list();
        if (!ListUtils.isNotEmpty(comicCacheBeanList)) {
            return comicCacheBeanList;
        }
        //对json字符串进行多国语处理
        try {
            String jsonStr = new Gson().toJson(comicCacheBeanList);
            jsonStr = StringUtils2.normalizeChinese(jsonStr);
            return Arrays.asList(new Gson().fromJson(jsonStr, ComicCacheBean[].class));
        } catch (Exception e) {
            LogUtils.debug("DataOpt", "多语言转换异常:" + e.getMessage());
            return comicCacheBeanList;
        }
    }

    /**
     * Returns rows whose CacheStatus is anything but 40, newest CacheTime first, without the
     * language conversion that loadComicCaches applies.
     */
    public static List<ComicCacheBean> loadFinishedComicCaches() {
        QueryBuilder<ComicCacheBean> builder = MkzDbHelper.getDaoSession().getComicCacheBeanDao().queryBuilder();
        builder.where(ComicCacheBeanDao.Properties.CacheStatus.notEq((Object) 40), new WhereCondition[0]);
        builder.orderDesc(ComicCacheBeanDao.Properties.CacheTime);
        return builder.list();
    }

    /**
     * 判断是否有缓存
     */
    public static boolean hasComicCaches() {
        return !ListUtils.isEmpty(MkzDbHelper.getDaoSession().getComicCacheBeanDao().queryBuilder().list());
    }

    /**
     * Mutates bean before writing. Example: a stored row for the same comic has total 120 and bean
     * has 100, so bean is set to 120; a bean with 130 keeps 130. Because stored rows come from
     * loadComicCaches, every save scans all cached comics.
     */
    public static boolean saveComicCache(ComicCacheBean bean) {
        final List<ComicCacheBean> comicCaches = loadComicCaches();

        // 需要确保该bean中的总章节数不小于以前缓存了的
        for (ComicCacheBean oldBean : comicCaches) {
            if (oldBean.getComicId().equals(bean.getComicId())) {
                if (oldBean.getTotalChapter() > bean.getTotalChapter()) {
                    bean.setTotalChapter(oldBean.getTotalChapter());
                }
            }
        }

        final org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getComicCacheBeanDao();
        try {
            dao.insertOrReplaceInTx(new ComicCacheBean[]{bean});
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 删除漫画（将整部漫画所有的缓存数据全部删除）
     *
     * @param bean 要删除的漫画
     */
    public static void delete(ComicCacheBean bean) {
        // The cover URL is rebuilt with ImageQualityUtil and this suffix and then evicted from the
        // cache returned by CacheQuota.get(2); if that returns null, no eviction is attempted.
        String cache = ImageQualityUtil.getImageUrl(bean.getCover(), "!cover-200-x");
        CacheQuota glideCacheProxy = CacheQuota.get(2);
        if (glideCacheProxy != null) {
            glideCacheProxy.delete(new GlideUrl(cache));
        }
        final org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getComicCacheBeanDao();
        dao.deleteInTx(new ComicCacheBean[]{bean});
        // Chapter rows are read before deleteChapterCaches removes them, because
        // deleteChapterPages needs each chapter's comic and chapter id to find its pages; in the
        // other order, page rows and images would be left behind.
        List<ChapterCacheInfo> chapters = getChapterCaches(bean);
        if (chapters != null) {
            for (ChapterCacheInfo chapter : chapters) {
                deleteChapterPages(chapter);
            }
        }
        deleteChapterCaches(bean);
    }

    /**
     * 更新漫画缓存里的信息，可以是更新缓存的状态
     *
     * @param bean 要更新的漫画缓存项
     */
    public static boolean updateComicCache(ComicCacheBean bean) {
        final org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getComicCacheBeanDao();
        try {
            dao.updateInTx(new ComicCacheBean[]{bean});
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 动漫缓存数据查询
     *
     * @param comicId 动漫Id
     */
    public static ComicCacheBean query(String comicId) {
        QueryBuilder<ComicCacheBean> builder = MkzDbHelper.getDaoSession().getComicCacheBeanDao().queryBuilder();
        builder.where(ComicCacheBeanDao.Properties.ComicId.eq(comicId), new WhereCondition[0]);
        List<ComicCacheBean> caches = builder.list();
        if (caches != null && !caches.isEmpty()) {
            return caches.get(0);
        }
        return null;
    }

    /**
     * 获取动漫章节缓存的简要数据
     *
     * @param comicId 动漫Id
     * @return 章节缓存的简要数据
     */
    public static List<ChapterInfo> getChapterInfos(String comicId) {
        return toChapterInfos(loadChapterCaches(comicId));
    }

    /**
     * Example: comic A chapter 7 is stored with id 15. Saving a new ChapterCacheInfo for A/7 whose
     * id is null first copies 15 into it, so insertOrReplace overwrites row 15 instead of adding a
     * second row for that chapter. An info that already has an id is written as it is.
     */
    public static boolean saveChapterCache(ChapterCacheInfo info) {
        //数据库插入更新数据时，如果原来已有数据，ID保持一致，不为空时更新，为空时插入
        if (info.getId() == null) {
            ChapterCacheInfo old = query(info.getComicId(), info.getChapterId());
            if (old != null) {
                info.setId(old.getId());
            }
        }
        final org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getChapterCacheInfoDao();
        try {
            dao.insertOrReplaceInTx(new ChapterCacheInfo[]{info});
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 章节缓存数据查询
     *
     * @param bean 漫画缓存数据
     */
    public static List<ChapterCacheInfo> getChapterCaches(ComicCacheBean bean) {
        return loadChapterCaches(bean.getComicId());
    }

    /**
     * 章节图片缓存数据查询
     *
     * @param chapter 章节缓存数据
     */
    public static List<ChapterCachePage> getPageCaches(ChapterCacheInfo chapter) {
        return loadChapterPages(chapter.getComicId(), chapter.getChapterId());
    }

    /**
     * Same lookup as query(String): the first row for the comic id, or null. updateLastRead uses
     * the null result to skip comics that were never cached.
     */
    public static ComicCacheBean findComicCache(String comicId) {
        QueryBuilder<ComicCacheBean> builder = MkzDbHelper.getDaoSession().getComicCacheBeanDao().queryBuilder();
        builder.where(ComicCacheBeanDao.Properties.ComicId.eq(comicId), new WhereCondition[0]);
        List<ComicCacheBean> list = builder.list();
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Output has the same order as pages. The chapter id is copied only when non-null; otherwise
     * the ChapterPage keeps its own default. pages must not be null.
     */
    private static List<ChapterPage> toChapterPages(List<ChapterCachePage> pages) {
        List<ChapterPage> chapterPages = new ArrayList<>();
        for (ChapterCachePage page : pages) {
            ChapterPage chapterPage = new ChapterPage();
            String chapterId = page.getChapterId();
            if (chapterId != null) {
                chapterPage.setChapterId(chapterId);
            }
            chapterPage.setPageId(page.getPageId());
            chapterPage.setImage(page.getImage());
            chapterPage.setImageQuality(page.getImageQuality());
            chapterPages.add(chapterPage);
        }
        return chapterPages;
    }

    public static List<ChapterPage> getChapterPages(ChapterCacheInfo chapter) {
        List<ChapterCachePage> pages = getPageCaches(chapter);
        return toChapterPages(pages);
    }


    /**
     * All pages are written in one transaction and matched only by primary key, with none of the
     * id lookup that saveChapterCache does.
     */
    public static boolean saveChapterPages(List<ChapterCachePage> pages) {
        final org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getChapterCachePageDao();
        try {
            dao.insertOrReplaceInTx(pages);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 缓存章节数据查询
     *
     * @param comicCache 动漫缓存
     * @param chapterId  章节Id
     */
    public static ChapterCacheInfo query(ComicCacheBean comicCache, String chapterId) {
        return query(comicCache.getComicId(), chapterId);
    }

    /**
     * 缓存章节数据查询
     *
     * @param comicId   动漫Id
     * @param chapterId 章节Id
     */
    public static ChapterCacheInfo query(String comicId, String chapterId) {
        QueryBuilder<ChapterCacheInfo> builder = MkzDbHelper.getDaoSession().getChapterCacheInfoDao().queryBuilder();
        builder.where(ChapterCacheInfoDao.Properties.ComicId.eq(comicId)
                , ChapterCacheInfoDao.Properties.ChapterId.eq(chapterId));
        List<ChapterCacheInfo> caches = builder.list();
        if (ListUtils.isEmpty(caches)) {
            return null;
        }
        return caches.get(0);
    }

    /**
     * 记录动漫最后阅读章节和时间
     *
     * @param comicBean 动漫信息
     * @param chapter   章节信息
     * @param readTime  阅读时间
     */
    public static boolean updateLastRead(ComicBean comicBean, ChapterInfo chapter, String chapterNum, long readTime) {
        ComicCacheBean comicCacheBean = findComicCache(comicBean.getComicId());
        if (comicCacheBean == null) {
            return false;
        }
        comicCacheBean.setLastReadChapterId(chapter.getChapterId());
        comicCacheBean.setLastReadChapterTitle(chapter.getShowNumber());
        comicCacheBean.setChapterNum(chapterNum);
        comicCacheBean.setReadTime(readTime);
        return saveComicCache(comicCacheBean);
    }

    /**
     * A chapter that is not cached is ignored, and the result of the save is discarded.
     */
    public static void markChapterBought(String comicId, String cid) {
        ChapterCacheInfo info = query(comicId, cid);
        if (info != null) {
            info.setHasBought();
            saveChapterCache(info);
        }
    }

    /**
     * Output has one ChapterInfo per cached row, in the same order, including the read flag.
     */
    private static List<ChapterInfo> toChapterInfos(List<ChapterCacheInfo> caches) {
        List<ChapterInfo> chapters = new ArrayList<>();
        for (ChapterCacheInfo cache : caches) {
            ChapterInfo tmp = new ChapterInfo();
            tmp.setChapterId(cache.getChapterId());
            tmp.setNumber(cache.getNumber());
            tmp.setSort(cache.getSort());
            tmp.setTitle(cache.getTitle());
            tmp.setTitleAlias(cache.getTitleAlias());
            tmp.setCover(cache.getCover());
            tmp.setIsVip(cache.getIsVip());
            tmp.setPrice(cache.getPrice());
            tmp.setReadCount(cache.getReadCount());
            tmp.setStartTime(cache.getStartTime());
            tmp.setIsTheater(cache.getIsTheater());
            tmp.setBuyStatus(cache.getBuyStatus());
            tmp.setRead(cache.isRead());
            chapters.add(tmp);
        }
        return chapters;
    }

    /**
     * A null or empty comic id gives an immutable empty list without a query. Rows are sorted by
     * Number, then Sort, then ChapterId, so chapters that share a number still come back in a
     * fixed order.
     */
    public static List<ChapterCacheInfo> loadChapterCaches(String comicId) {
        if (TextUtils.isEmpty(comicId)) {
            return Collections.emptyList();
        }
        QueryBuilder<ChapterCacheInfo> builder = MkzDbHelper.getDaoSession().getChapterCacheInfoDao().queryBuilder();
        builder.where(ChapterCacheInfoDao.Properties.ComicId.eq(comicId), new WhereCondition[0]);
        builder.orderAsc(ChapterCacheInfoDao.Properties.Number);
        builder.orderAsc(ChapterCacheInfoDao.Properties.Sort);
        builder.orderAsc(ChapterCacheInfoDao.Properties.ChapterId);
        return builder.list();
    }

    /**
     * Bulk write in one transaction. Unlike saveChapterCache, an entry with a null id does not
     * first take the id of an existing row for the same chapter.
     */
    public static boolean saveChapterCaches(List<ChapterCacheInfo> caches) {
        final org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getChapterCacheInfoDao();
        try {
            dao.insertOrReplaceInTx(caches);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * Deletes all of the comic's chapter rows with one DELETE statement.
     * executeDeleteWithoutDetachingEntities leaves entities that were already loaded in the
     * session's identity scope, so clearDataCaches is called to keep the session from handing back
     * deleted rows.
     */
    public static void deleteChapterCaches(ComicCacheBean bean) {
        DaoSession session = MkzDbHelper.getDaoSession();
        QueryBuilder<ChapterCacheInfo> builder = session.getChapterCacheInfoDao().queryBuilder();
        builder.where(ChapterCacheInfoDao.Properties.ComicId.eq(bean.getComicId()), new WhereCondition[0]);
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        session.clearDataCaches();
    }

    /**
     * Uses the same ordering as loadChapterCaches and keeps rows whose Status is not 0. The comic
     * id is not checked for emptiness first.
     */
    public static List<ChapterCacheInfo> getUnfinishedChapterCaches(ComicCacheBean caches) {
        final QueryBuilder<ChapterCacheInfo> builder = MkzDbHelper.getDaoSession().getChapterCacheInfoDao().queryBuilder();
        WhereCondition comicId = ChapterCacheInfoDao.Properties.ComicId.eq(caches.getComicId());
        WhereCondition status = ChapterCacheInfoDao.Properties.Status.notEq((Object) 0);
        builder.where(comicId, status);
        builder.orderAsc(ChapterCacheInfoDao.Properties.Number);
        builder.orderAsc(ChapterCacheInfoDao.Properties.Sort);
        builder.orderAsc(ChapterCacheInfoDao.Properties.ChapterId);
        return builder.list();
    }

    /**
     * Deletes the chapter's row by its ID. Unlike saveChapterCache, this does not catch
     * SQLiteException.
     */
    public static void deleteChapterCache(ChapterCacheInfo info) {
        org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getChapterCacheInfoDao();
        dao.deleteInTx(new ChapterCacheInfo[]{info});
    }

    /**
     * Page rows are read first because the image URLs are rebuilt from each page's image and
     * quality. If there are no rows, or CacheQuota.get(2) returns null, eviction is skipped, but
     * the rows are still deleted and the session cache is cleared as in deleteChapterCaches.
     */
    public static void deleteChapterPages(ChapterCacheInfo bean) {
        List<ChapterCachePage> cachePages = ComicCacheManager.getPageCaches(bean);
        CacheQuota cacheProxy = CacheQuota.get(2);
        if (cachePages != null && cacheProxy != null) {
            for (ChapterCachePage page : cachePages) {
                String imageUrl = ImageQualityUtil.getImageUrl(page.getImage(), page.getImageQuality());
                cacheProxy.delete(new GlideUrl(imageUrl));
            }
        }
        DaoSession session = MkzDbHelper.getDaoSession();
        QueryBuilder<ChapterCachePage> builder = session.getChapterCachePageDao().queryBuilder();
        WhereCondition condition = ChapterCachePageDao.Properties.ComicId.eq(bean.getComicId());
        WhereCondition chapterIdCon = ChapterCachePageDao.Properties.ChapterId.eq(bean.getChapterId());
        builder.where(condition, chapterIdCon);
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        session.clearDataCaches();
    }

    /**
     * No ORDER BY is set, so this query does not fix the page order.
     */
    public static List<ChapterCachePage> loadChapterPages(String comicId, String chapterId) {
        QueryBuilder<ChapterCachePage> builder = MkzDbHelper.getDaoSession().getChapterCachePageDao().queryBuilder();
        WhereCondition condition = ChapterCachePageDao.Properties.ComicId.eq(comicId);
        WhereCondition chapterIdCon = ChapterCachePageDao.Properties.ChapterId.eq(chapterId);
        builder.where(condition, chapterIdCon);

        return builder.list();
    }

    /**
     * 数据库删除漫画图片缓存
     *
     * @param page 图片数据对象
     */
    public static boolean deleteChapterPage(ChapterCachePage page) {
        final org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getChapterCachePageDao();
        try {
            dao.delete(page);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * Returns at once when the user id is empty or nothing is cached. Each comic starts its own
     * chapter-list load on an io thread. No observeOn is used, so syncBoughtChapters runs on
     * whichever thread delivers the list. The method returns before any load finishes, and load
     * errors go to the empty error action.
     */
    public static void refreshCachedComics(Context context) {
        if (UserManager.getInstance().isUidEmpty()) return;
        List<ComicCacheBean> list = ComicCacheManager.loadComicCaches();
        if (list == null || list.isEmpty()) return;
        for (final ComicCacheBean c : list) {
            ChapterDirectoryLoader.loadChapterList(context, c.getComicId(), CacheControls.defaultCacheKey, null)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<List<ChapterInfo>>() {
                        @Override
                        public void call(List<ChapterInfo> chapters) {
                            syncBoughtChapters(c.getComicId(), chapters);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * 刷新当前漫画已购章节
     */
    public static void syncBoughtChapters(String comicId, List<ChapterInfo> chapters) {
        // Exits without writing when the fresh list is empty, nothing is cached, or no chapter is
        // bought.
        if (chapters == null || chapters.isEmpty()) return;
        List<ChapterCacheInfo> cacheInfos = loadChapterCaches(comicId);
        if (cacheInfos == null) return;
        if (cacheInfos.isEmpty()) return;
        Set<String> cids = new HashSet<>();
        for (ChapterInfo chapter : chapters) {
            if (chapter.hasBought()) cids.add(chapter.getChapterId());
        }
        if (cids.isEmpty()) return;
        // Example: the fresh list marks c1 and c3 as bought, and the cache holds c1 (already
        // bought), c2 and c3. c1 is skipped, c2 is not in the set, and only c3 is flagged and
        // saved.
        for (ChapterCacheInfo cache : cacheInfos) {
            if (!cids.contains(cache.getChapterId())) continue;
            if (cache.hasBought()) continue;
            cache.setHasBought();
            saveChapterCache(cache);
        }
    }
}
