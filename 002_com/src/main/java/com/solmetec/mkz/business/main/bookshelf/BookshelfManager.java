/*
 * Keeps the local reading history in a greenDAO table of ComicRecordBean rows and reports changes
 * to the rest of the app through EventBus messages with numeric codes. One lazily created instance
 * holds the DaoSession. saveReadRecord adds a row for each read, syncHistory replaces the whole
 * table with a given history list, and clearRecords and deleteRecords remove rows. Queries filter
 * on whether ComicName or Comic_id is null and sort newest Read_time first; getRecordsPage and
 * removeByComicIds build on them. The table is capped at maxRecordCount rows, the UPDATE_TIME
 * preference is reset to 0 whenever the table is wiped, and mergeHistory picks the local rows that
 * are absent from, or newer than, a remote list.
 */
package com.solmetec.mkz.business.main.bookshelf;

import org.greenrobot.greendao.query.QueryBuilder;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HistoryMergeBean;
import com.solmetec.library.dao.ComicRecordBeanDao;
import com.solmetec.library.dao.DaoSession;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.MkzDbHelper;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe 书架管理器
 */
public class BookshelfManager {
    /**
     * Set on the first getInstance call and reused after that.
     */
    static BookshelfManager instance;
    /**
     * Row cap: syncHistory keeps only the first 1000 entries, and saveReadRecord evicts one row
     * once 1000 rows with a comic id exist.
     */
    private int maxRecordCount = 1000;
    DaoSession dao;

    private BookshelfManager(){
        dao = MkzDbHelper.getDaoSession();
    }




    public static BookshelfManager getInstance(){
        if (instance == null){
            instance = new BookshelfManager();
        }
        return instance;
    }

    /**
     * The update time is reset and all rows are deleted before the empty check, so a null or empty
     * list leaves the table empty and posts no event. A list of 1500 entries is cut to its first
     * 1000, inserted in one transaction, and code 73 is then posted.
     */
    public void syncHistory(List<HistoryBean> data) {
        setUpdateTime(0);
        dao.getComicRecordBeanDao().deleteAll();
        if(ListUtils.isEmpty(data)){
            return;
        }
        if(data.size() > maxRecordCount){
            data = data.subList(0, maxRecordCount);
        }
        dao.getComicRecordBeanDao().insertOrReplaceInTx(ComicRecordBean.convert(data));
        EventBusMsgBean<ComicRecordBean> bean = new EventBusMsgBean<>();
        bean.setCode(73);
        EventBus.getDefault().post(bean);
    }

    /**
     * Writes in one transaction and, unlike the other write methods, posts no event.
     */
    public void saveRecords(List<ComicRecordBean> recordBeans){
        dao.getComicRecordBeanDao().insertOrReplaceInTx(recordBeans);
    }

    /**
     * Code 74 is posted after the transactional delete, whatever the list held.
     */
    public void deleteRecords(List<ComicRecordBean> recordBeans){
        dao.getComicRecordBeanDao().deleteInTx(recordBeans);
        EventBusMsgBean<ComicRecordBean> bean = new EventBusMsgBean<>();
        bean.setCode(74);
        EventBus.getDefault().post(bean);
    }

    public List<ComicRecordBean> getRecordsByNameDesc(){
        QueryBuilder<ComicRecordBean> jobQueryBuilder = dao.getComicRecordBeanDao().queryBuilder();
      // Selects only rows whose ComicName is null, newest Read_time first; getRecordsPage pages
      // through this list.
      jobQueryBuilder.where(ComicRecordBeanDao.Properties.ComicName.isNull());
        jobQueryBuilder.orderDesc(ComicRecordBeanDao.Properties.Read_time);
        return jobQueryBuilder.list();
    }

    public List<ComicRecordBean> getGuestRecords(){
        QueryBuilder<ComicRecordBean> jobQueryBuilder = dao.getComicRecordBeanDao().queryBuilder();
        // "-1" is the uid saveReadRecord stores when there is no user uid, so this returns rows
        // saved without a logged-in user.
        jobQueryBuilder.where(ComicRecordBeanDao.Properties.Uid.eq("-1"));
        jobQueryBuilder.orderDesc(ComicRecordBeanDao.Properties.Read_time);
        return jobQueryBuilder.list();
    }

    public long getUpdateTime(){
        // Reads 0 when nothing is stored; syncHistory and clearRecords also set it back to 0.
        return SpDataUtils.get("UPDATE_TIME", Long.valueOf(0));
    }

    public List<ComicRecordBean> getRecordsByName(){
        QueryBuilder<ComicRecordBean> jobQueryBuilder = dao.getComicRecordBeanDao().queryBuilder();
        jobQueryBuilder.where(ComicRecordBeanDao.Properties.ComicName.isNotNull());
        jobQueryBuilder.orderDesc(ComicRecordBeanDao.Properties.Read_time);
        return jobQueryBuilder.list();
    }

    public List<ComicRecordBean> getRecordsByComicId(){
        QueryBuilder<ComicRecordBean> jobQueryBuilder = dao.getComicRecordBeanDao().queryBuilder();
        // Covers every row that has a comic id, named or not; saveReadRecord uses its size for the
        // cap and its last element as the oldest read.
        jobQueryBuilder.where(ComicRecordBeanDao.Properties.Comic_id.isNotNull());
        jobQueryBuilder.orderDesc(ComicRecordBeanDao.Properties.Read_time);
        return jobQueryBuilder.list();
    }

    public ComicRecordBean findByComicId(String comic_id){
        try {
            QueryBuilder<ComicRecordBean> queryBuilder = dao.getComicRecordBeanDao().queryBuilder();
            // Both conditions must hold. unique() throws when more than one row matches, and the
            // catch turns that or any other failure into null; null also means no match.
            queryBuilder.where(ComicRecordBeanDao.Properties.Comic_id.eq(comic_id), ComicRecordBeanDao.Properties.ComicName.isNotNull());
            ComicRecordBean unique = queryBuilder.unique();
            return unique;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Read_time is stored in seconds (milliseconds divided by 1000). The method is synchronized so
     * that two saves cannot both read the row count before either of them inserts.
     */
    public synchronized void saveReadRecord(ComicBean comic, ChapterInfo readChapter, String lastReadPageId, String latestChapterTitle){
        ComicRecordBean record = new ComicRecordBean();
        record.setComic_id(comic.getComicId());//漫画id
        if (comic instanceof ComicDetail) {
            record.setDescription(((ComicDetail)comic).getContent());
        }
        record.setCopyright(comic.getCopyright());
        record.setLastPageId(lastReadPageId);//最后记录的书页id
        record.setLastReadChapterId(readChapter.getChapterId());//最后一次看到的章节
        record.setStatus(comic.getStatus() + "");//漫画状态
        record.setRead_time( TimeUtils.getNowMillis() / 1000);//看到时间
        record.setType("101");
        record.setIs_gallery(comic.getIs_gallery());
        record.setAuthor_title(comic.getAuthorName());
        record.setChapter_title(readChapter.getTitle());
        record.setComicName(comic.getComicName());
        record.setCover(comic.getCover());
        record.setCoverLateral(comic.getCoverLateral());
        record.setLatestChapterTitle(latestChapterTitle); // 最新章节名字
        record.setLastReadChapterNum(readChapter.getShowNumber());
        record.setUid(StringUtils2.isEmpty(UserManager.getInstance().getUid())?"-1":UserManager.getInstance().getUid());
        record.setIs_video(comic.getIs_video());
        List<ComicRecordBean> records = getRecordsByComicId();
        // At 1000 or more rows the last element, the oldest read, is removed by its comic id;
        // removeByComicIds only considers rows with a non-null ComicName.
        if(records.size() >= maxRecordCount){
            Set<String> delComids = new HashSet<>();
            delComids.add(records.get(records.size() - 1).getComic_id());
            removeByComicIds(delComids);
        }
        // insertOrReplace overwrites any row with the same key, and code 71 is then posted
        // carrying the new record.
        dao.getComicRecordBeanDao().insertOrReplace(record);
        EventBusMsgBean<ComicRecordBean> bean = new EventBusMsgBean<>();
        bean.setMsgBean(record);
        bean.setCode(71);
        EventBus.getDefault().post(bean);
    }

    public void setUpdateTime(long updateTime){
        SpDataUtils.putAsync("UPDATE_TIME", updateTime);
    }


    public ComicRecordBean findFirstByComicId(String comic_id){
        try {
            QueryBuilder<ComicRecordBean> queryBuilder = dao.getComicRecordBeanDao().queryBuilder();
            // Unlike findByComicId this ignores ComicName; more than one match throws inside
            // unique() and yields null.
            queryBuilder.where(ComicRecordBeanDao.Properties.Comic_id.eq(comic_id));
            ComicRecordBean unique = queryBuilder.unique();
            return unique;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    int pageSize = 10;
    /**
     * index 0 returns the first page. Any other value acts as a Read_time cursor, and the page
     * starts at the first row read strictly earlier. With read times 500, 400, 300, 200 and index
     * 400, the loop stops at position 2 and the page holds 300 and 200. Null is returned when
     * there are no rows or no row is older than the cursor.
     */
    public List<ComicRecordBean> getRecordsPage(long index) {
        List<ComicRecordBean> records = getInstance().getRecordsByNameDesc();
        if(ListUtils.isEmpty(records)){
            return null;
        }
        int startIndex = -1;
        int endIndex = -1;
        if(index == 0){
            if(records.size() > pageSize){
                records = records.subList(0, pageSize);
            }else {
                records = records.subList(0, records.size());
            }
            return records;
        }else {
            for(int i = 0 ; i < records.size(); i++){
                if(records.get(i).getRead_time() < index){
                    startIndex = i;
                    endIndex = startIndex + pageSize;
                    break;
                }
            }
        }

        if(startIndex == -1 || endIndex == -1){
            return null;
        }

        // endIndex can run past the list, in which case the page ends at the list's end.
        if(records.size() > endIndex){
            records = records.subList(startIndex, endIndex);
        }else {
            records = records.subList(startIndex, records.size());
        }
        return records;
    }


    public void clearRecords() {
        // Same wipe as syncHistory, but nothing is inserted and code 75 is always posted.
        setUpdateTime(0);
        dao.getComicRecordBeanDao().deleteAll();
        EventBusMsgBean<ComicRecordBean> bean = new EventBusMsgBean<>();
        bean.setCode(75);
        EventBus.getDefault().post(bean);
    }


    /**
     * An empty local list gives an empty result even when the remote list has entries, and an
     * empty remote list keeps every local record.
     */
    public static List<HistoryMergeBean> mergeHistory(List<HistoryBean> remoteRecords, List<ComicRecordBean> localRecords) {

        List<HistoryMergeBean> mergeBeans = new ArrayList<>();

        if(ListUtils.isEmpty(remoteRecords) && ListUtils.isEmpty(localRecords)){
            return mergeBeans;
        }
        if(ListUtils.isEmpty(localRecords)){
            return mergeBeans;
        }

        if(ListUtils.isEmpty(remoteRecords)){
            for(ComicRecordBean comicRecordBean : localRecords){
                mergeBeans.add(ComicRecordBean.coverToHistoryMergeBean(comicRecordBean));
            }
        }else {
            // A same-id remote entry with an older Read_time adds the local record, and a same-id
            // entry with an equal or newer time drops it. When no entry shares the id, isNeed
            // stays true and the record is added after the loop. For example, local A at 200 is
            // kept against remote A at 150, dropped against remote A at 250, and kept when the
            // remote list has no A.
            boolean isNeed = false;
            for(ComicRecordBean comicRecordBean : localRecords){
                isNeed = false;
                for(HistoryBean bean : remoteRecords){
                    if(comicRecordBean.getComic_id().equals(bean.getObject_id()) && comicRecordBean.getRead_time() > bean.getRead_time()){
                        mergeBeans.add(ComicRecordBean.coverToHistoryMergeBean(comicRecordBean));
                        isNeed = false;
                        break;
                    }else if(comicRecordBean.getComic_id().equals(bean.getObject_id())){
                        isNeed = false;
                        break;
                    }
                    isNeed = true;
                }
                if(isNeed){
                    mergeBeans.add(ComicRecordBean.coverToHistoryMergeBean(comicRecordBean));
                }
            }
        }
        return mergeBeans;
    }

    public void updateLookTime(String comicId, long comicLook_time) {
        // Rows without a ComicName are invisible to findByComicId, and nothing happens when no row
        // is found.
        ComicRecordBean bean = findByComicId(comicId);
        if(bean != null){
            bean.setComic_look_time(comicLook_time);
            dao.getComicRecordBeanDao().update(bean);
        }
    }

    /**
     * Only rows with a non-null ComicName are candidates. Each one is deleted when its comic id
     * equals any id in the set, the delete runs in one transaction even when nothing matched, and
     * no event is posted.
     */
    public void removeByComicIds(Set<String> comicIds) {
        List<ComicRecordBean> delComics = new ArrayList<>();
        List<ComicRecordBean> recordBeans = getInstance().getRecordsByName();
        for(ComicRecordBean recordBean : recordBeans){
            for(String id : comicIds){
                if(recordBean.getComic_id().equals(id)){
                    delComics.add(recordBean);
                    break;
                }
            }
        }
        dao.getComicRecordBeanDao().deleteInTx(delComics);
    }
}
