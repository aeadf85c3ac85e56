/*
 * Holds one novel reading-history record and converts it to and from the server-side history
 * beans. convert() turns HistoryBean objects into records, copying only the object, type, chapter,
 * page, time and status fields. convertToHistoryMergeBean() goes the other way, and
 * modifyPageIdZero() bumps a page index of 0 to 1 in place. Records compare equal by object_id
 * alone, matching the unique OBJECT_ID column in the table that NovelRecordBeanDao maps this class
 * to.
 */
package com.solmetec.mkz.novel.read;

import android.text.TextUtils;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HistoryMergeBean;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NovelRecordBean {

    /**
     * A record built with the no-arg constructor keeps "401", but convert() overwrites it with the
     * history's own type turned into text.
     */
    private String type = String.valueOf(401);// 历史记录类型 小说401
    /**
     * Null until the DAO inserts the row, then set to the new row id.
     */
    private Long id; // 自增id

    private String object_id;
    private String chapter_id;
    private String number;
    private int page_id;
    private long readTime;
    private String status;
    private String uid; // 关联所属用户

    private long look_time;

    private String title;
    private String chapterTitle;
    private String cover;
    private String cover_lateral;//横版封面

    private String lastChapterTitle;
    private String lastChapterId;
    private long lastChapterStartTime;
    private String finish;

    /**
     * Returns null for a null history. Title, covers, uid, number and last-chapter fields are not
     * copied and stay null or 0.
     */
    public static NovelRecordBean convert(HistoryBean historyBean) {
        NovelRecordBean novelRecordBean = null;
        if (historyBean != null) {
            novelRecordBean = new NovelRecordBean();
            novelRecordBean.setObject_id(historyBean.getObject_id());
            novelRecordBean.setType(historyBean.getType() + "");
            novelRecordBean.setChapter_id(historyBean.getChapter_id());
            // TextUtils.isEmpty is true for both null and "", so either gives page 0, and "7"
            // gives 7. Non-numeric text makes Integer.parseInt throw NumberFormatException.
            int pageId = TextUtils.isEmpty(historyBean.getPage_id()) ? 0 : Integer.parseInt(historyBean.getPage_id());
            novelRecordBean.setPage_id(pageId);
            novelRecordBean.setReadTime(historyBean.getRead_time());
            novelRecordBean.setStatus(historyBean.getStatus());
            novelRecordBean.setLook_time(historyBean.getLook_time());
        }
        return novelRecordBean;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Null entries are skipped,
     * so the result can be shorter than the input.
     */
    public static List<NovelRecordBean> convert(List<HistoryBean> list) {
        List<NovelRecordBean> result = null;
        if (ListUtils.isNotEmpty(list)) {
            result = new ArrayList<>();
            for (int index = 0; index < list.size(); index++) {
                NovelRecordBean temp = convert(list.get(index));
                if (temp != null) {
                    result.add(temp);
                }
            }
        }
        return result;
    }

    /**
     * page_id goes back to text (3 becomes "3"), and look_time is not carried over. A null type
     * becomes the text "null" through string concatenation.
     */
    public static HistoryMergeBean convertToHistoryMergeBean(NovelRecordBean bean) {
        HistoryMergeBean result = null;
        if (bean != null) {
            result = new HistoryMergeBean();
            result.setObject_id(bean.getObject_id());
            result.setType(bean.getType() + "");
            result.setChapter_id(bean.getChapter_id());
            result.setPage_id(bean.getPage_id() + "");
            result.setRead_time(bean.getReadTime());
            result.setStatus(bean.getStatus());
        }
        return result;
    }

    public static List<HistoryMergeBean> convertToHistoryMergeBean(List<NovelRecordBean> list) {
        List<HistoryMergeBean> result = null;
        if (ListUtils.isNotEmpty(list)) {
            result = new ArrayList<>();
            for (int index = 0; index < list.size(); index++) {
                HistoryMergeBean temp = convertToHistoryMergeBean(list.get(index));
                if (temp != null) {
                    result.add(temp);
                }
            }
        }
        return result;
    }

    /**
     * Mutates the given bean. It returns the bean only when its page was 0 and is now 1, otherwise
     * null. For example, a bean on page 5 is left alone and gives null.
     */
    public static NovelRecordBean modifyPageIdZero(NovelRecordBean bean) {
        NovelRecordBean result = null;
        if (bean != null && bean.getPage_id() == 0) {
            bean.setPage_id(1);
            result = bean;
        }
        return result;
    }

    /**
     * Changes every element in place and returns the same list instance, or null for a null or
     * empty list. The per-item null results are ignored.
     */
    public static List<NovelRecordBean> modifyPageIdZero(List<NovelRecordBean> list) {
        List<NovelRecordBean> result = null;
        if (ListUtils.isNotEmpty(list)) {
            for (int index = 0; index < list.size(); index++) {
                modifyPageIdZero(list.get(index));
            }
            result = list;
        }
        return result;
    }

    /**
     * Parameter order differs from field order: chapterTitle comes before title, and uid sits
     * after the covers. NovelRecordBeanDao.readEntity passes cursor columns in exactly this order,
     * so any reordering must be made in both places.
     */
    public NovelRecordBean(Long id, String object_id, String chapter_id,
            String number, int page_id, long readTime, String status,
            String chapterTitle, String title, String cover, String cover_lateral,
            String uid, String lastChapterTitle, String lastChapterId,
            long lastChapterStartTime, String finish, String type,
            long look_time) {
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

    public NovelRecordBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    /**
     * Only the exact text "2" counts as finished. A null or any other value gives false.
     */
    public boolean isFinish() {
        return "2".equals(finish);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getLook_time() {
        return look_time;
    }

    public void setLook_time(long look_time) {
        this.look_time = look_time;
    }

    /**
     * Equality uses object_id only, so two records for the same novel on different chapters or
     * pages are equal. Two records with null object_id are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NovelRecordBean that = (NovelRecordBean) o;

        return object_id != null ? object_id.equals(that.object_id) : that.object_id == null;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: hashes object_id alone, and 0 when it is null.
        return object_id != null ? object_id.hashCode() : 0;
    }

    /**
     * The chapter's title comes from chapterTitle, not from the novel title. Only id, page, title
     * and number are set on the new chapter.
     */
    public NovelChapter convertToNovelChapter() {
        NovelChapter chapter = new NovelChapter();
        chapter.setChapter_id(getChapter_id());
        chapter.setPageId(getPage_id());
        chapter.setTitle(getChapterTitle());
        chapter.setNumber(getNumber());
        return chapter;
    }
}
