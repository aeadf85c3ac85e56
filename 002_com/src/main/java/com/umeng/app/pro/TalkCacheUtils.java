/*
 * Caches talk entries for each comic page in a greenDAO table and reads them back. saveTalk copies
 * a TalkInfo into a TalkInfoCache stamped with the current time and stores it off the calling
 * thread. loadCachedTalks returns the entries for one comic and page, oldest first, after deleting
 * expired ones through removeExpired.
 */
package com.umeng.app.pro;

import com.solmetec.library.dao.TalkInfoCacheDao;
import com.solmetec.library.greendao_bean.TalkInfoCache;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.MkzDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

public class TalkCacheUtils {

    /**
     * The write runs on the IO scheduler, so the row may not be stored yet when this method
     * returns.
     */
    public static void saveTalk(final String comicId, final String pageId, final TalkInfo info) {
        Observable.fromCallable(new Callable<Void>() {
            public Void call() {
                TalkInfoCache cache = new TalkInfoCache();
                cache.setUid(info.getUid());
                cache.setComicId(comicId);
                cache.setPageId(pageId);
                cache.setAvatar(info.getAvatar());
                // The VIP flag is stored as the string "1" or "0".
                cache.setIs_vip(info.isVip() ? "1" : "0");
                // This timestamp decides both the sort order on load and the 24-hour expiry in
                // removeExpired.
                cache.setCreateTime(System.currentTimeMillis());
                cache.setContent(info.getContent());
                TalkCacheUtils.saveCache(cache);
                return null;
            }
        }).subscribeOn(Schedulers.io())
        .subscribe(new ApiSubscriber<Void>() {
            protected void onSuccess(Void aVoid) {
            }
        });
    }

    /**
     * Runs on the caller's thread; saveTalk calls it from the IO scheduler.
     */
    public static void saveCache(TalkInfoCache cache) {
        LogUtils.debug("save bean = " + cache.getContent());
        MkzDbHelper.getDaoSession().getTalkInfoCacheDao().save(cache);
    }

    public static List<TalkInfoCache> loadCachedTalks(String comicId, String pageId) {
        TalkInfoCacheDao dao = MkzDbHelper.getDaoSession().getTalkInfoCacheDao();
        QueryBuilder<TalkInfoCache> builder = dao.queryBuilder();
        // Both conditions must hold: the same comic and the same page.
        builder.where(TalkInfoCacheDao.Properties.ComicId.eq(comicId), new WhereCondition[]{TalkInfoCacheDao.Properties.PageId.eq(pageId)});
        builder.orderAsc(TalkInfoCacheDao.Properties.CreateTime);
        List<TalkInfoCache> list = builder.list();
        LogUtils.debug("list size = " + list.size());
        // An empty query returns Collections.emptyList(), which cannot be modified, so callers
        // must not add to it.
        if (ListUtils.isEmpty(list)) {
            return Collections.emptyList();
        } else {
            // Expired rows are deleted from the table during this read, and the returned list
            // keeps the ascending time order.
            list = removeExpired(dao, list);
            return list;
        }
    }

    // Keeps talks created within the last 24 hours and deletes older ones
    private static List<TalkInfoCache> removeExpired(TalkInfoCacheDao dao, List<TalkInfoCache> list) {
        long now = System.currentTimeMillis();
        long yesterday = now - 86400000L;
        List<TalkInfoCache> result = new ArrayList();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            TalkInfoCache cache = (TalkInfoCache) iterator.next();
            // Example: an entry from 25 hours ago falls below now minus 86,400,000 ms and is
            // deleted, while one from 23 hours ago is kept. An entry exactly at the boundary is
            // deleted, because the test is strictly greater.
            if (cache.getCreateTime() > yesterday) {
                result.add(cache);
            } else {
                // Each expired entry is deleted by its own dao call on the caller's thread.
                dao.delete(cache);
            }
        }

        return result;
    }
}
