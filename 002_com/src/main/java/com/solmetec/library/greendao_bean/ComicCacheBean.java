/*
 * Stores one comic's cache record for one user. create copies comic metadata from a ComicBean and
 * stamps the start time, update refreshes that metadata later, and toComicBean converts back
 * through a Gson JSON round trip. Local values such as totalChapter, cachedChapter, cacheStatus
 * and cacheTime live only here and are left alone by update. Equality and hashing use only uid and
 * comicId, and both must be non-null.
 */
package com.solmetec.library.greendao_bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solmetec.library.base.bean.ComicBean;

import java.io.Serializable;

@Keep
public class ComicCacheBean implements Serializable {

    /**
     * 漫画的缓存状态。
     */
    /** 漫画还未开始缓存。 */
    public static final int STATUS_PENDING = 0;
    /** 漫画已缓存成功。 */
    public static final int STATUS_SUCCESS = 40;
    /** 漫画正在缓存中。 */
    public static final int STATUS_CACHING = 10;
    /** 漫画缓存失败。 */
    public static final int STATUS_FAILURE = 20;
    /** 漫画缓存完成。 */
    public static final int STATUS_COMPLETE = 30;

    static final long serialVersionUID = 2398729374923L;
    private Long id;
    /**
     * Owner id; create stores "visitor" for a null or empty uid.
     */
    private String uid;
    @SerializedName(value = "comic_id")
    private String comicId;
    /**
     * Serialised as "title", and "comic_title" is also accepted when parsing. toComicBean relies
     * on this name, so the comic name reaches ComicBean only if ComicBean maps the same JSON key.
     */
    @SerializedName(value = "title", alternate = { "comic_title"})
    private String comicName;
    private String cover;
    /**
     * Written as "chapter_num"; parsing also accepts "latest_chapter_title".
     */
    @SerializedName(value = "chapter_num", alternate = { "latest_chapter_title"})
    private String chapterNum;
    @SerializedName(value = "read_chapter_num")
    private String lastReadChapterTitle;
    /**
     * fill never sets it; only the full constructor and setChapterTitle assign it.
     */
    @SerializedName(value = "chapter_title")
    private String chapterTitle;
    /**
     * Holds the last read chapter id, but its JSON name is "chapter_id", and that is the key
     * toComicBean hands to ComicBean.
     */
    @SerializedName(value = "chapter_id")
    private String lastReadChapterId;
    @SerializedName(value = "read_time")
    private long readTime;
    private int type;
    private int status;
    /**
     * fill stores "2" for a finished comic and "1" otherwise; isFinish checks only for "2".
     */
    private String finish;
    /**
     * 漫画创建的时间，即，开始缓存的时间。
     */
    private long cacheTime;
    /**
     * 漫画的缓存状态。
     */
    private int cacheStatus;

    /**本地漫画的总章节.*/
    private int totalChapter;
    /**本地已缓存章节.*/
    private int cachedChapter;
    /** 远端服务器的漫画章节的更新时间  */
    private long changeTime;

    /**
     * 创建一个数据对象。
     */
    public static ComicCacheBean create(String uid, ComicBean bean) {
        // Builds a record from a ComicBean, which must not be null. id stays null, and cacheStatus
        // and both chapter counters stay zero. cacheTime is the current wall-clock time in millis,
        // so recreating a record resets it.
        ComicCacheBean cacheBean = new ComicCacheBean();

        cacheBean.uid = TextUtils.isEmpty(uid) ? "visitor" : uid;
        cacheBean.fill(bean);
        cacheBean.cacheTime = System.currentTimeMillis();

        return cacheBean;
    }


    /**
     * Copies server metadata only; chapterTitle, cacheTime, cacheStatus, totalChapter and
     * cachedChapter are left alone, so update keeps local progress.
     */
    private void fill(ComicBean bean) {
        this.comicId = bean.getComicId();
        this.comicName = bean.getComicName();
        this.cover = bean.getCover();
        this.chapterNum = bean.getChapterNum();
        this.lastReadChapterTitle = bean.getLastReadChapter();
        this.lastReadChapterId = bean.getLastReadChapterId();
        this.readTime = bean.getReadTime();
        this.type = bean.getType();
        this.status = bean.getStatus();
        this.finish = bean.isFinish() ? "2" : "1";
        this.changeTime = bean.getChangeTime();
    }

    /**
     * Equal when uid and comicId match; everything else, including cache progress, is ignored.
     * Both keys are dereferenced, so a null key on this object throws.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || ComicCacheBean.class != obj.getClass()) {
            return false;
        }

        ComicCacheBean target = (ComicCacheBean) obj;
        if (!uid.equals(target.uid)) {
            return false;
        }


        return comicId.equals(target.comicId);
    }

    /**
     * Hashes uid and then comicId with the 31 multiplier, matching equals.
     */
    @Override
    public int hashCode() {
        int result = uid.hashCode();
        result = 31 * result + comicId.hashCode();
        return result;
    }


    public void update(ComicBean remoteBean) {
        fill(remoteBean);
    }

    /**
     * Adds one per call; the value is not compared with totalChapter here.
     */
    public void increaseCachedChapter() {
        this.cachedChapter++;
    }

    /**
     * Fields are written under their serialized names and read into a ComicBean, so only the names
     * ComicBean maps carry over; each call builds a new Gson.
     */
    public ComicBean toComicBean() {
        Gson gson = new Gson();
        ComicBean comicBean = gson.fromJson(gson.toJson(this), ComicBean.class);
        return comicBean;
    }

    public ComicCacheBean() {
        // Do nothing.
    }

    /**
     * Full-state constructor that covers every stored field.
     */
    public ComicCacheBean(Long id, String uid, String comicId, String comicName, String cover, String chapterNum,
                          String lastReadChapterTitle, String chapterTitle, String lastReadChapterId, long readTime,
                          int type, int status, String finish, long cacheTime, int cacheStatus,
                          int totalChapter, int cachedChapter, long changeTime) {
        this.id = id;
        this.uid = uid;
        this.comicId = comicId;
        this.comicName = comicName;
        this.cover = cover;
        this.chapterNum = chapterNum;
        this.lastReadChapterTitle = lastReadChapterTitle;
        this.chapterTitle = chapterTitle;
        this.lastReadChapterId = lastReadChapterId;
        this.readTime = readTime;
        this.type = type;
        this.status = status;
        this.finish = finish;
        this.cacheTime = cacheTime;
        this.cacheStatus = cacheStatus;
        this.totalChapter = totalChapter;
        this.cachedChapter = cachedChapter;
        this.changeTime = changeTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setLastReadChapterTitle(String lastReadChapterTitle) {
        this.lastReadChapterTitle = lastReadChapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setLastReadChapterId(String lastReadChapterId) {
        this.lastReadChapterId = lastReadChapterId;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setTotalChapter(int totalChapter) {
        this.totalChapter = totalChapter;
    }

    public void setCachedChapter(int cachedChapter) {
        this.cachedChapter = cachedChapter;
    }


    public Long getId() {
        return this.id;
    }

    public String getUid() {
        return this.uid;
    }

    public String getComicId() {
        return this.comicId;
    }

    /**
     * True only for "2", the value fill writes for a finished comic.
     */
    public boolean isFinish() {
        return "2".equals(finish);
    }

    public String getComicName() {
        return this.comicName;
    }

    public String getCover() {
        return this.cover;
    }

    public String getChapterNum() {
        return this.chapterNum;
    }

    public int getStatus() {
        return this.status;
    }

    public String getLastReadChapterTitle() {
        return this.lastReadChapterTitle;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public String getLastReadChapterId() {
        return this.lastReadChapterId;
    }

    public long getReadTime() {
        return this.readTime;
    }

    public int getType() {
        return this.type;
    }

    public int getTotalChapter() {
        return this.totalChapter;
    }

    public int getCachedChapter() {
        return this.cachedChapter;
    }

    public String getFinish() {
        return this.finish;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public int getCacheStatus() {
        return this.cacheStatus;
    }

    /**
     * Returns the same value as getLastReadChapterTitle, under the getter name that fill reads
     * from ComicBean.
     */
    public String getLastReadChapter() {
        return lastReadChapterTitle;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

}
