/*
 * Holds one novel's reading-progress row and converts it to and from the history beans used
 * elsewhere in the app. Server HistoryBean lists come in through convert, and local rows go out as
 * HistoryMergeBean through convertToHistoryMergeBean. convertToNovelChapter hands the saved
 * position to the reader. Equality and hashing use only object_id, so two rows for the same book
 * match in sets and list lookups whatever their chapter or page. modifyPageIdZero rewrites a
 * stored page 0 as 1 in place.
 */
package com.solmetec.library.greendao_bean;

import android.text.TextUtils;

import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HistoryMergeBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说阅读记录表bean
 */
public class NovelRecordBean{

    /**数据库主键*/
    private Long id;
    /**书id*/
    private String object_id;
    /**章节id*/
    private String chapter_id;
    /**章节排序值*/
    private String number;
    /***章节中当前阅读页数*/
    private int page_id;
    /**书阅读时长*/
    private long readTime;
    /** 是否更新一列 0：阅读过的漫画 1：追漫 2：正在阅读 */
    private String status;
    /** 上次阅读的章节title */
    private String chapterTitle;
    /** 当前漫画名称 */
    private String title;
    /**单行封面*/
    private String cover;
    /** 单行封面 */
    private String cover_lateral;
    /** uid */
    private String uid;
    /** lastChapterTitle */
    private String lastChapterTitle;
    /** lastChapterId */
    private String lastChapterId;
    /** lastChapterStartTime */
    private long lastChapterStartTime;
    /** 书类型Type*/
    private String type = String.valueOf(401);

    /** 完结状态，"2"为已完结*/
    private String finish;
    /** 领取阅读时间*/
    private long look_time;

    /**
     * Copies book id, type, chapter id, page, read time, status and look time from a server
     * history entry; titles, covers and chapter-tracking fields stay unset. A null input returns
     * null.
     */
    public static NovelRecordBean convert(HistoryBean bean) {
        if (bean!=null){
            NovelRecordBean novelRecordBean = new NovelRecordBean();
            novelRecordBean.setObject_id(bean.getObject_id());
            novelRecordBean.setType(bean.getType()+"");
            novelRecordBean.setChapter_id(bean.getChapter_id());
            // An empty or null page string becomes 0; any other value must be a decimal integer,
            // or Integer.parseInt throws NumberFormatException and the whole conversion fails. For
            // example "12" gives 12 and "" gives 0.
            novelRecordBean.setPage_id(TextUtils.isEmpty(bean.getPage_id())?0:Integer.parseInt(bean.getPage_id()));
            novelRecordBean.setReadTime(bean.getRead_time());
            novelRecordBean.setStatus(bean.getStatus());
            novelRecordBean.setLook_time(bean.getLook_time());
            return novelRecordBean;
        }
        return null;
    }

    /**
     * Converts each entry with the single-bean overload and drops nulls, so the result may be
     * shorter than the input; a null or empty input yields a new empty list, never null.
     */
    public static List<NovelRecordBean> convert(List<HistoryBean> historyBeans){
        if (ListUtils.isNotEmpty(historyBeans)){
            List<NovelRecordBean> novelRecordBeanList = new ArrayList<NovelRecordBean>();
            for (int i = 0; i < historyBeans.size(); i++) {
                NovelRecordBean novelRecordBean = NovelRecordBean.convert(historyBeans.get(i));
                if (novelRecordBean!=null){
                    novelRecordBeanList.add(novelRecordBean);
                }
            }
            return novelRecordBeanList;
        }
        return new ArrayList<NovelRecordBean>();
    }

    /**
     * Reverse of convert for a whole list, but a null or empty input yields null rather than an
     * empty list, so callers must check the result.
     */
    public static List<HistoryMergeBean> convertToHistoryMergeBean(List<NovelRecordBean> novelRecordBeans){
        if (ListUtils.isNotEmpty(novelRecordBeans)){
            List<HistoryMergeBean> historyBeanList = new ArrayList<HistoryMergeBean>();
            for (int i = 0; i < novelRecordBeans.size(); i++) {
                HistoryMergeBean historyBean = NovelRecordBean.convertToHistoryMergeBean(novelRecordBeans.get(i));
                if (historyBean!=null){
                    historyBeanList.add(historyBean);
                }
            }
            return historyBeanList;
        }
        return null;
    }

    /**
     * Carries over book id, type, chapter id, page, read time and status, with the page written as
     * a decimal string (3 becomes "3"); look_time and the display fields are not copied.
     */
    public static HistoryMergeBean convertToHistoryMergeBean(NovelRecordBean novelRecordBean){
        if (novelRecordBean!=null){
            HistoryMergeBean historyBean = new HistoryMergeBean();
            historyBean.setObject_id(novelRecordBean.getObject_id());
            historyBean.setType(novelRecordBean.getType()+"");
            historyBean.setChapter_id(novelRecordBean.getChapter_id());
            historyBean.setPage_id(String.valueOf(novelRecordBean.getPage_id()));
            historyBean.setRead_time(novelRecordBean.getReadTime());
            historyBean.setStatus(novelRecordBean.getStatus());
            return historyBean;
        }
        return null;
    }

    /**历史记录中会出现pageId为零的情况,其实应该把pageId=0修改为1*/
    public static List<NovelRecordBean> modifyPageIdZero(List<NovelRecordBean> novelRecordBeans){
        // Changes each element in place through the single-bean overload and returns the same list
        // instance; the per-element return value is not used here. A null or empty list yields
        // null.
        if (ListUtils.isNotEmpty(novelRecordBeans)){
            for (int i = 0; i < novelRecordBeans.size(); i++) {
                modifyPageIdZero(novelRecordBeans.get(i));
            }
            return novelRecordBeans;
        }
        return null;

    }

    /**历史记录中会出现pageId为零的情况,其实应该把pageId=0修改为1*/
    public static NovelRecordBean modifyPageIdZero(NovelRecordBean novelRecordBean){
        // Returns the bean only when its page was 0 and has just been set to 1; a bean on any
        // other page, or a null bean, gives null, and such a bean is left unchanged.
        if (novelRecordBean != null){
            if (novelRecordBean.getPage_id() == 0){
                novelRecordBean.setPage_id(1);
                return novelRecordBean;
            }
        }
        return null;
    }

    /**
     * Full-field constructor; the parameter order puts finish before type, unlike the field
     * declaration order, so positional arguments must follow this signature.
     */
    public NovelRecordBean(Long id, String object_id, String chapter_id,
            String number, int page_id, long readTime, String status,
            String chapterTitle, String title, String cover, String cover_lateral,
            String uid, String lastChapterTitle, String lastChapterId,
            long lastChapterStartTime, String finish, String type, long look_time) {
        this.id = id;
        this.object_id = object_id;
        this.chapter_id = chapter_id;
        this.number = number;
        this.page_id = page_id;
        this.readTime = readTime;
        this.status = status;
        this.chapterTitle = chapterTitle;
        this.title = title;
        this.cover = cover;
        this.cover_lateral = cover_lateral;
        this.uid = uid;
        this.lastChapterTitle = lastChapterTitle;
        this.lastChapterId = lastChapterId;
        this.lastChapterStartTime = lastChapterStartTime;
        this.finish = finish;
        this.type = type;
        this.look_time = look_time;
    }

    /**
     * Keeps the field default type "401", so a bean built this way and never given a type reports
     * "401".
     */
    public NovelRecordBean() {
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**是否完结*/
    public boolean isFinish(){
        // Null-safe: null or any value other than "2" counts as not finished.
        return "2".equals(finish);
    }

    public long getLook_time() {
        return look_time;
    }

    public void setLook_time(long look_time) {
        this.look_time = look_time;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: only object_id takes part, and a null id hashes to 0.
        return object_id!=null?object_id.hashCode():0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison rather than instanceof, so a subclass instance is never equal to
        // a NovelRecordBean.
        if (obj == null || obj.getClass() != NovelRecordBean.class ) {
            return false;
        }

        NovelRecordBean other = (NovelRecordBean) obj;
        // Records are equal when their book ids match, including both being null; chapter, page
        // and timing are ignored, so a HashSet keeps at most one record per book id.
        return object_id != null ? object_id.equals(other.object_id) : other.object_id == null;
    }

    /**
     * Builds the reader's chapter position from the saved chapter id, page, chapter title and
     * ordering number; the book id is not part of the result.
     */
    public NovelChapter convertToNovelChapter() {
        NovelChapter novelChapter = new NovelChapter();
        novelChapter.setChapter_id(this.getChapter_id());
        novelChapter.setPageId(this.getPage_id());
        novelChapter.setTitle(this.getChapterTitle());
        novelChapter.setNumber(this.getNumber());
        return novelChapter;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
    public String getCover_lateral() {
        return cover_lateral;
    }

    public void setCover_lateral(String cover_lateral) {
        this.cover_lateral = cover_lateral;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLastChapterTitle() {
        return lastChapterTitle;
    }

    public void setLastChapterTitle(String lastChapterTitle) {
        this.lastChapterTitle = lastChapterTitle;
    }

    public String getLastChapterId() {
        return lastChapterId;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public long getLastChapterStartTime() {
        return lastChapterStartTime;
    }

    public void setLastChapterStartTime(long lastChapterStartTime) {
        this.lastChapterStartTime = lastChapterStartTime;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }
}
