/*
 * Keeps the reading history of novels in a greenDAO table through one shared instance, capped at
 * about 1000 rows. Writes use insertOrReplace variants. The capped writers, addRecord and
 * saveRecordsWithLimit, first load all rows newest-first by ReadTime, then delete from the oldest
 * end until the new rows fit. Deletions of single novels go through deleteRecord, which matches on
 * object_id. clearRecords, saveRecords and addRecord post an EventBusMsgBean on the default
 * EventBus with codes 92, 90 and 88, so subscribers can react. Paged reads walk the
 * ReadTime-ordered list using a time cursor.
 */
package com.midafen.novel.ui.read;

import android.util.LruCache;

import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.app.pro.ReadHistoryStore;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.dao.DaoSession;
import com.solmetec.library.dao.NovelRecordBeanDao;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.MkzDbHelper;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadRecordManager {
    DaoSession dao;
    /**
     * Page length used by getRecordsPageByReadTime; it is public and static, so a change affects
     * every later page request.
     */
    public static int pageSize = 10;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static ReadRecordManager instance = null;

    /**
     * Row limit used by saveRecords and addRecord; saveRecordsWithLimit uses the literal 1000
     * instead.
     */
    private int maxRecords = 1000;

    private ReadRecordManager() {
        new LruCache<>(1024);
        dao = MkzDbHelper.getDaoSession();
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each building one.
     */
    public static ReadRecordManager getInstance() {
        if (instance == null) {
            synchronized (ReadRecordManager.class) {
                if (instance == null) {
                    instance = new ReadRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resets the stored history time to 0, empties the table, and only then posts code 92.
     */
    public void clearRecords() {
        ReadHistoryStore.saveHistoryTime(BaseApplication.getInstance(), 0L);
        dao.getNovelRecordBeanDao().deleteAll();
        EventBusMsgBean messageEvent = new EventBusMsgBean();
        messageEvent.setCode(92);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * unique() throws when more than one row has this object_id. That exception, like any other
     * from the query, is caught and null is returned, the same result as no match.
     */
    public NovelRecordBean queryByObjectId(String object_id) {
        try {
            QueryBuilder<NovelRecordBean> queryBuilder = dao.getNovelRecordBeanDao().queryBuilder();
            queryBuilder.where(NovelRecordBeanDao.Properties.Object_id.eq(object_id));
            NovelRecordBean recordBean = queryBuilder.unique();
            return recordBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveRecords(List<NovelRecordBean> list) {
        // The table is emptied before the empty check, so a null or empty list leaves no records
        // and posts no event.
        dao.getNovelRecordBeanDao().deleteAll();
        if (ListUtils.isEmpty(list)) return;
        // Only the first maxRecords items are kept: a list of 1200 inserts items 0 to 999, taken
        // as a subList view of the caller's list.
        if (list.size() > maxRecords) {
            list = list.subList(0, maxRecords);
        }
        dao.getNovelRecordBeanDao().insertOrReplaceInTx(list);
        EventBusMsgBean messageEvent = new EventBusMsgBean();
        messageEvent.setCode(90);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Writes rows without any cap or event; rows whose primary key is already stored are replaced.
     */
    public void replaceRecords(List<NovelRecordBean> list) {
        dao.getNovelRecordBeanDao().insertOrReplaceInTx(list);
    }

    /**
     * Returns every row, newest ReadTime first; the capped writers rely on this order to treat the
     * last element as the oldest.
     */
    public List<NovelRecordBean> getRecordsByReadTime() {
        QueryBuilder<NovelRecordBean> query = dao.getNovelRecordBeanDao().queryBuilder();
        query.orderDesc(NovelRecordBeanDao.Properties.ReadTime);
        List<NovelRecordBean> resultList = query.list();
        return resultList;
    }

    /**
     * Only rows whose Uid is the literal "visitor", newest first.
     */
    public List<NovelRecordBean> getVisitorRecords() {
        QueryBuilder<NovelRecordBean> query = dao.getNovelRecordBeanDao().queryBuilder();
        query.where(NovelRecordBeanDao.Properties.Uid.eq("visitor"));
        query.orderDesc(NovelRecordBeanDao.Properties.ReadTime);
        List<NovelRecordBean> resultList = query.list();
        return resultList;
    }

    /**
     * Rows that have a title, newest first; the pager reads from this list.
     */
    public List<NovelRecordBean> getRecordsByTitle() {
        QueryBuilder<NovelRecordBean> query = dao.getNovelRecordBeanDao().queryBuilder();
        query.where(NovelRecordBeanDao.Properties.Title.isNotNull());
        query.orderDesc(NovelRecordBeanDao.Properties.ReadTime);
        List<NovelRecordBean> resultList = query.list();
        return resultList;
    }

    /**
     * Example: 995 stored plus 10 new gives 1005, so count is 5 and the five last, oldest, rows
     * are deleted before the insert. The test is < 1000, so exactly 1000 in total takes the else
     * branch with count 0 and deletes nothing. Rows in list that share a key with stored rows are
     * counted on both sides.
     */
    public void saveRecordsWithLimit(List<NovelRecordBean> list) {
        List<NovelRecordBean> resultList = getRecordsByReadTime();
        if (resultList.size() + list.size() < 1000) {
            dao.getNovelRecordBeanDao().insertOrReplaceInTx(list);
        } else {
            int count = (resultList.size() + list.size()) - 1000;
            // drop the oldest records to stay within the limit
            for (int i = 0; i < count && i < resultList.size(); i++) {
                // Indexing from the end of the newest-first list makes i = 0 the oldest row. The
                // loop's second bound stops at the stored count when the new rows alone exceed the
                // cap.
                NovelRecordBean bean = resultList.get(resultList.size() - 1 - i);
                deleteRecord(bean.getObject_id());
            }
            dao.getNovelRecordBeanDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * Static shortcut to the shared instance's insertOrReplaceInTx, with no cap and no event.
     */
    public static void saveRecordsDirect(List<NovelRecordBean> list) {
        getInstance().dao.getNovelRecordBeanDao().insertOrReplaceInTx(list);
    }

    /**
     * When maxRecords or more rows are stored, the oldest one (last in newest-first order) is
     * deleted before the insert. This happens even when the new row only replaces an existing key.
     * Code 88 carries the saved bean to subscribers.
     */
    public void addRecord(NovelRecordBean novelReadRecordBean) {
        List<NovelRecordBean> resultList = getRecordsByReadTime();
        if (resultList.size() < maxRecords) {
            dao.getNovelRecordBeanDao().insertOrReplace(novelReadRecordBean);
        } else {
            NovelRecordBean bean = resultList.get(resultList.size() - 1);
            deleteRecord(bean.getObject_id());
            dao.getNovelRecordBeanDao().insertOrReplace(novelReadRecordBean);
        }
        EventBusMsgBean messageEvent = new EventBusMsgBean();
        messageEvent.setCode(88);
        messageEvent.setMsgBean(novelReadRecordBean);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Empties the table without resetting the stored history time or posting an event, unlike
     * clearRecords.
     */
    public void deleteAllRecords() {
        dao.getNovelRecordBeanDao().deleteAll();
    }


    /**
     * Rows with a chapter title, newest first.
     */
    public List<NovelRecordBean> getRecordsByChapterTitle() {
        QueryBuilder<NovelRecordBean> query = dao.getNovelRecordBeanDao().queryBuilder();
        query.where(NovelRecordBeanDao.Properties.ChapterTitle.isNotNull());
        query.orderDesc(NovelRecordBeanDao.Properties.ReadTime);
        List<NovelRecordBean> resultList = query.list();
        return resultList;
    }

    /**
     * Deletes only ids that match a stored row. It loads all rows and, for each one, scans the
     * given ids, collecting matches; ids with no row are ignored. Null or empty input, or an empty
     * table, returns at once.
     */
    public void removeRecords(List<String> object_ids) {
        if (ListUtils.isEmpty(object_ids)) return;
        List<NovelRecordBean> noExists = new ArrayList<>();
        //intersection
        List<NovelRecordBean> existsList = getInstance().getRecordsByReadTime();
        if (ListUtils.isEmpty(existsList)) return;
        for (NovelRecordBean bean : existsList) {
            for (String object_id : object_ids) {
                if (object_id.equals(bean.getObject_id())) {
                    noExists.add(bean);
                    break;
                }
            }
        }
        for (NovelRecordBean bean : noExists) {
            getInstance().deleteRecord(bean.getObject_id());
        }
    }

    /**
     * Plain insertInTx with no replacement: a row whose primary key already exists makes the
     * insert fail with a constraint error.
     */
    public void insertRecords(List<NovelRecordBean> list) {
        dao.getNovelRecordBeanDao().insertInTx(list);
    }

    /**
     * Cursor paging over titled rows, newest first; lastId is the ReadTime of the last row already
     * shown, or 0 for the first page. Example with pageSize 10 and 25 rows: lastId 0 gives rows 0
     * to 9. Passing the ReadTime of row 9 finds row 10 as the first older row and gives rows 10 to
     * 19, then rows 20 to 24. Returns null when no row has a title or none is older than lastId.
     * The page is a subList view of a freshly queried list.
     */
    public static List<NovelRecordBean> getRecordsPageByReadTime(long lastId) {
        List<NovelRecordBean> pageList = null;
        int fromIndex = -1, endIndex = -1, pageSize = ReadRecordManager.pageSize;
        List<NovelRecordBean> resultList = ReadRecordManager.getInstance().getRecordsByTitle();
        if (ListUtils.isEmpty(resultList)) {
            return pageList;
        }
        if (lastId == 0) {//第一次分页查询
            if (resultList.size() > pageSize) {
                pageList = resultList.subList(0, pageSize);
            } else {
                pageList = resultList.subList(0, resultList.size());
            }
        } else {//翻页
            for (int i = 0; i < resultList.size(); i++) {
                NovelRecordBean recordBean = resultList.get(i);
                // Strict less-than skips every row with the same ReadTime as the cursor, so rows
                // sharing that time with the last shown one are not returned.
                if (recordBean.getReadTime() < lastId) {
                    fromIndex = i;
                    endIndex = i + pageSize;
                    break;
                }
            }
            if (fromIndex != -1 && endIndex != -1) {
                // endIndex is capped at the list size, so the last page may be shorter than
                // pageSize.
                if (resultList.size() > endIndex) {
                    pageList = resultList.subList(fromIndex, endIndex);
                } else {
                    pageList = resultList.subList(fromIndex, resultList.size());
                }
            }
        }//end of if
        return pageList;
    }

    /**
     * Sets look_time on the first row with this object_id, then writes the whole list back through
     * saveRecordsWithLimit. An unknown id changes nothing in the list but still writes it back.
     */
    public static void updateLookTime(String object_id, long time) {
        List<NovelRecordBean> resultList = getInstance().getRecordsByReadTime();
        if (ListUtils.isEmpty(resultList)) return;
        for (NovelRecordBean record : resultList) {
            if (object_id.equals(record.getObject_id())) {
                record.setLook_time(time);
                break;
            }
        }
        getInstance().saveRecordsWithLimit(resultList);
    }

    /** Deletes the records of the given novels (history rows are keyed by object_id). */
    public void deleteRecords(List<String> object_ids) {
        // Null or empty input does nothing; ids are not checked for existence, since a delete that
        // matches no row removes nothing.
        if (ListUtils.isEmpty(object_ids)) return;
        for (String object_id : object_ids) {
            deleteRecord(object_id);
        }
    }

    /** Records read after the given time (ReadTime greater than it), newest first. */
    public List<NovelRecordBean> queryAfter(long readTime) {
        QueryBuilder<NovelRecordBean> query = dao.getNovelRecordBeanDao().queryBuilder();
        query.where(NovelRecordBeanDao.Properties.ReadTime.gt(readTime));
        query.orderDesc(NovelRecordBeanDao.Properties.ReadTime);
        return query.list();
    }

    /**
     * Removes every row with this object_id in one SQL delete; greenDAO's WithoutDetachingEntities
     * variant leaves any cached entity objects for those rows in the session's identity scope.
     */
    public void deleteRecord(String object_id) {
        QueryBuilder<NovelRecordBean> query = dao.getNovelRecordBeanDao().queryBuilder();
        query.where(NovelRecordBeanDao.Properties.Object_id.eq(object_id));
        query.buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
