/*
 * Caches comments per user and comic in a greenDAO table, storing each CommentBean as Gson JSON
 * with a creation timestamp. saveComment and updateComment run on the Rx io scheduler and drop
 * both results and errors, while the list methods run on the caller's thread. Every read goes
 * through loadCache, which returns entries oldest first and deletes those 24 hours old or more, so
 * listing also prunes the table. Root comments have an empty reply id; replies carry their
 * parent's comment id plus a non-empty reply id.
 */
package com.umeng.app.pro;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.dao.CommentCacheBeanDao;
import com.solmetec.library.greendao_bean.CommentCacheBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.MkzDbHelper;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

public class CommentCacheUtils {

    /**
     * The row is built off the caller's thread, and createTime is taken when the callable runs;
     * pruneExpired compares against that value. A Gson or DAO failure reaches the empty error
     * action and is dropped silently.
     */
    public static void saveComment(final String uid, final String comicId, final CommentBean bean) {
        rx.Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                String json = new Gson().toJson(bean);
                CommentCacheBean ccb = new CommentCacheBean();
                ccb.setUid(uid);
                ccb.setComicId(comicId);
                ccb.setCreateTime(System.currentTimeMillis());
                ccb.setContent(json);
                saveCacheBean(ccb);
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    public static void updateComment(final String uid, final String comicId, final CommentBean bean) {
        rx.Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                update(uid, comicId, bean);
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Rewrites only the first cached entry whose comment id and reply id both match the bean's.
     * TextUtils.equals counts two null reply ids as a match. If nothing matches, nothing is
     * written, though loading may still delete expired rows.
     */
    private static void update(String uid, String comicId, CommentBean bean) {
        List<CommentCacheBean> list = loadCache(uid, comicId);
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (CommentCacheBean ccb : list) {
            CommentBean cb = new Gson().fromJson(ccb.getContent(), CommentBean.class);
            if (TextUtils.equals(cb.getCommentId(), bean.getCommentId()) && TextUtils.equals(cb.getCommentReplyId(), bean.getCommentReplyId())) {
                String json = new Gson().toJson(bean);
                ccb.setContent(json);
                MkzDbHelper.getDaoSession().getCommentCacheBeanDao().update(ccb);
                break;
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. insertOrReplace overwrites a row with the same
     * key instead of adding a second one.
     */
    public static void saveCacheBean(CommentCacheBean bean) {
        MkzDbHelper.getDaoSession().getCommentCacheBeanDao().insertOrReplace(bean);
    }

    public static List<CommentBean> listRootComments(String uid, String id) {
        List<CommentCacheBean> list = loadCache(uid, id);
        List<CommentBean> result = new ArrayList<>();
        if (ListUtils.isEmpty(list)) {
            return result;
        }
        for (CommentCacheBean ccb : list) {
            CommentBean cb = new Gson().fromJson(ccb.getContent(), CommentBean.class);
            // TextUtils.isEmpty treats null and empty reply ids alike, so either one marks a root
            // comment.
            if (TextUtils.isEmpty(cb.getCommentReplyId())) {
                result.add(cb);
            }
        }
        return result;
    }

    public static List<CommentBean> listReplies(String uid, String comicId, String cid) {
        List<CommentCacheBean> list = loadCache(uid, comicId);
        List<CommentBean> result = new ArrayList<>();
        if (ListUtils.isEmpty(list)) {
            return result;
        }
        for (CommentCacheBean ccb : list) {
            CommentBean cb = new Gson().fromJson(ccb.getContent(), CommentBean.class);
            // Keeps replies under comment cid and leaves out the root comment itself, whose reply
            // id is empty.
            if (TextUtils.equals(cb.getCommentId(), cid) && !TextUtils.isEmpty(cb.getCommentReplyId())) {
                result.add(cb);
            }
        }
        return result;
    }

    /**
     * 查询本地缓存
     */
    private static List<CommentCacheBean> loadCache(String uid, String id) {
        CommentCacheBeanDao dao = MkzDbHelper.getDaoSession().getCommentCacheBeanDao();
        QueryBuilder<CommentCacheBean> qb = dao.queryBuilder();
        // The two conditions are joined with AND, so a row must match both the user and the comic.
        qb.where(CommentCacheBeanDao.Properties.Uid.eq(uid), new WhereCondition[]{CommentCacheBeanDao.Properties.ComicId.eq(id)});
        qb.orderAsc(CommentCacheBeanDao.Properties.CreateTime);
        List<CommentCacheBean> data = qb.list();
        if (ListUtils.isEmpty(data)) {
            return Collections.emptyList();
        } else {
            return pruneExpired(dao, data);
        }
    }

    // 裁剪掉24小时前的缓存
    private static List<CommentCacheBean> pruneExpired(CommentCacheBeanDao dao, List<CommentCacheBean> data) {
        long now = System.currentTimeMillis();
        // 24 × 60 × 60 × 1000 = 86,400,000 ms. With now = 100,000,000, expired is 13,600,000: an
        // entry created at 13,600,000 is deleted and one created at 13,600,001 is kept.
        long difference = 24 * 60 * 60 * 1000;
        long expired = now - difference;
        List<CommentCacheBean> result = new ArrayList<>();
        for (CommentCacheBean ccb : data) {
            if (ccb.getCreateTime() > expired) {
                result.add(ccb);
            } else {
                dao.delete(ccb);
            }
        }
        return result;
    }

    public static List<String> listLikedIds(String uid, String comicId, boolean filterReplyId) {
        List<String> result = new ArrayList<>();
        // Only the signed-in user gets likes. Any other uid returns an empty list before the cache
        // is read, so nothing is pruned.
        if (!TextUtils.equals(uid, UserManager.getUserId())) {
            return result;
        }
        List<CommentCacheBean> list = loadCache(uid, comicId);
        if (ListUtils.isEmpty(list)) {
            return result;
        }
        for (CommentCacheBean ccb : list) {
            CommentBean cb = new Gson().fromJson(ccb.getContent(), CommentBean.class);
            if (cb.isMyLike()) {
                // With filterReplyId set, a liked reply adds its reply id. Otherwise, and for root
                // comments, the comment id is added, so one parent id can appear several times.
                if (filterReplyId && !TextUtils.isEmpty(cb.getCommentReplyId())) {
                    result.add(cb.getCommentReplyId());
                } else {
                    result.add(cb.getCommentId());
                }
            }

        }
        return result;
    }


}
