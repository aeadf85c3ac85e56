/*
 * Keeps per-chapter read records for red-dot display in a greenDAO table. recordReadForRedDot
 * writes a record on an io thread without waiting and drops any errors. loadReadRecords reads one
 * comic's records and deletes from the database those that are older than seven days.
 */
package com.solmetec.mkz.business.cache.data;

import android.database.sqlite.SQLiteException;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import rx.schedulers.Schedulers;
import com.solmetec.library.dao.ReadRecordForRedDotShowDao;
import com.solmetec.library.greendao_bean.ReadRecordForRedDotShow;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.MkzDbHelper;
import com.solmetec.library.utils.TimeUtils;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscriber;

public final class RedDotManager {

    public static List<ReadRecordForRedDotShow> loadReadRecords(String comicId) {
        QueryBuilder<ReadRecordForRedDotShow> builder = MkzDbHelper.getDaoSession().getReadRecordForRedDotShowDao().queryBuilder();
        builder.where(ReadRecordForRedDotShowDao.Properties.ComicID.eq(comicId), new WhereCondition[0]);
        List<ReadRecordForRedDotShow> list = builder.list();
        for (ReadRecordForRedDotShow bean : list) {
            //超过七天的记录从数据库删除
            if (TimeUtils.getNowMillis() - bean.getStartTime() * 1000l > 7 * 24 * 3600 * 1000l) {
                deleteReadRecord(bean);
            }
        }
        return list;
    }

    /**
     * Stores the chapter's start time, not the time of reading. The caller returns at once and
     * failures are dropped.
     */
    public static void recordReadForRedDot(final ChapterInfo chapter, final String comicId) {
        rx.Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ReadRecordForRedDotShow bean = new ReadRecordForRedDotShow();
                bean.setChapterID(chapter.getChapterId());
                bean.setComicID(comicId);
                bean.setStartTime(chapter.getStartTime());
                saveReadRecord(bean);
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    /**
     * 数据库新记录阅读信息
     *
     * @param info 阅读记录
     */
    private static void saveReadRecord(ReadRecordForRedDotShow info) {
        final org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getReadRecordForRedDotShowDao();
        try {
            // A SQLiteException is printed and swallowed.
            dao.insertOrReplace(info);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除阅读记录
     *
     * @param bean 阅读记录
     */
    private static void deleteReadRecord(ReadRecordForRedDotShow bean) {
        final org.greenrobot.greendao.AbstractDao dao = MkzDbHelper.getDaoSession().getReadRecordForRedDotShowDao();
        // Exceptions are not caught here and reach the caller of loadReadRecords.
        dao.delete(bean);
    }
}
