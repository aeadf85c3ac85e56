/*
 * Holds one chapter's local cache record for one user and comic. create copies metadata from a
 * ChapterInfo, update refreshes that metadata later, and toChapterInfo turns the record back into
 * a ChapterInfo flagged as downloaded. The VIP, read, theater and buy flags are stored as strings
 * such as "1" and "0", and boolean helpers read them back. Byte sizes for three image widths are
 * kept next to the chosen image quality, so setImageQuality can copy the matching size into
 * diskConsume. Equality and hashing use only uid, comicId and chapterId, so all three must be set
 * before records are compared or put in a hash collection.
 */
package com.solmetec.library.greendao_bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.StringUtils2;

import java.io.Serializable;

@Keep
public class ChapterCacheInfo implements Serializable {

    /** 本地未作任何标记。 */
    public static final int LOCAL_STATUS_NONE = 0b0000;

    /** 本地已标记。 */
    public static final int LOCAL_STATUS_CHECKED = 0b0001;

    /** 任务已在缓存队列，等待缓存。 */
    public static final int CACHE_STATUS_WAITING = 10;

    /** 任务处于缓存状态。 */
    public static final int CACHE_STATUS_CACHING = 20;

    /** 缓存暂停，但并未取消。 */
    public static final int CACHE_STATUS_PAUSE = 30;

    /** 缓存失败。 */
    public static final int CACHE_STATUS_FAILURE = 40;

    /** 缓存已完成。 */
    public static final int CACHE_STATUS_COMPLETE = 50;

    static final long serialVersionUID = 536871008L;
    /**
     * Row id; create leaves it null, and only setId or the full constructor assigns it.
     */
    private Long id;
    /**
     * Owner of the record; create stores "visitor" when the given uid is null or empty, and equals
     * and hashCode call methods on it directly.
     */
    private String uid;
    /**漫画ID*/
    private String comicId;
    /**章节ID*/
    @SerializedName(value = "chapter_id")
    private String chapterId;
    /**序号*/
    private int number;
    /**排序ID*/
    private int sort;
    /**章节名称，副标题*/
    @SerializedName(value = "title_alias")
    private String titleAlias;
    /**章节名称，主标题*/
    private String title;
    /**封面*/
    private String cover;
    /**是否vip  0：否，1：是*/
    @SerializedName(value = "is_vip")
    private String isVip;
    /**价格*/
    private int price;
    /**阅读数量*/
    @SerializedName(value = "read_count")
    private int readCount;
    /**上架时间*/
    @SerializedName(value = "start_time")
    private long startTime;
    /**章节当前购买状态 0：未购买 1：已购买*/
    @SerializedName(value = "buy_status")
    private String buyStatus;
    /** 是否为小剧场，1：小剧场 0：普通章节*/
    @SerializedName(value = "is_theater")
    private String isTheater;
    /**图片长度*/
    private int pageSize;
    /** 已缓存的图片数量 */
    private int cachedPage;
    /** 章节的缓存状态 */
    private int status;
    /**  是否已读 0：No，1：Yes  */
    private String isRead;
    /** 章节的更新时间  */
    private long changeTime;

    /**
     * Byte sizes of this chapter at the three image widths, filled from ChapterInfo.getWidthArray
     * in create or through setChapterSizeInfo; the full constructor does not assign them, so they
     * stay zero there.
     */
    private long width_800;
    private long width_1000;
    private long width_1200;


    /**
     * Changed only by setImageQuality, and only for one of the three known quality strings; any
     * other non-empty value is ignored.
     */
    private String imageQuality;

    /** 本地缓存之后，占用的磁盘空间大小。 */
    private long diskConsume;

    /**
     * Leaves every field at its default: null strings and zero numbers.
     */
    public ChapterCacheInfo() {

    }

    /**
     * Builds a new record from server chapter data. chapterInfo must not be null, and
     * getWidthArray must return at least three entries or the indexing below throws. id stays
     * null, and cachedPage and status stay zero.
     */
    public static ChapterCacheInfo create(String uid, String comicId, ChapterInfo chapterInfo, String imageQuality) {
        ChapterCacheInfo bean = new ChapterCacheInfo();
        bean.uid = TextUtils.isEmpty(uid) ? "visitor" : uid;
        bean.comicId = comicId;
        bean.chapterId = chapterInfo.getChapterId();
        bean.fill(chapterInfo);
        // Set here rather than in fill, so update never changes the page count of an existing
        // record.
        bean.pageSize = chapterInfo.getPageSize();

        // 需要根据画质大小读图片的磁盘大小。
        bean.setImageQuality(imageQuality);
        // For a known quality, setImageQuality above set diskConsume from a width field that is
        // still zero at this point; this line replaces it with the size ChapterInfo reports for
        // that quality.
        bean.setDiskConsume(chapterInfo.getDiskConsume(imageQuality));

        // 记录本章节在不同清晰度的图片大小
        long[] sizeArray = chapterInfo.getWidthArray();
        // Entries 0, 1 and 2 go to the 800, 1000 and 1200 width fields, in that order.
        bean.width_800 = sizeArray[0];
        bean.width_1000 = sizeArray[1];
        bean.width_1200 = sizeArray[2];

        return bean;
    }

    /**
     * Copies display and purchase metadata only; identity fields, pageSize, cache progress, status
     * and quality are untouched, so update keeps the local cache state.
     */
    private void fill(ChapterInfo chapterInfo) {
        number = chapterInfo.getNumber();
        sort = chapterInfo.getSort();
        titleAlias = chapterInfo.getShowNumber();
        title = chapterInfo.getTitle();
        cover = chapterInfo.getCover();
        // Boolean flags become "1" or "0" strings, which isVip, isSpecialChapter and isRead
        // compare against "1".
        isVip = chapterInfo.isVip() ? "1" : "0";
        price = chapterInfo.getPrice();
        readCount = chapterInfo.getReadCount();
        startTime = chapterInfo.getStartTime();
        // When the chapter is not bought, "0" is stored whatever getBuyStatus returns; otherwise
        // the source string is kept as it is, which may be a value other than "1".
        buyStatus = chapterInfo.hasBought() ? chapterInfo.getBuyStatus() : "0";
        isTheater = chapterInfo.isSpecialChapter() ? "1" : "0";
        changeTime = chapterInfo.getChangeTime();

        isTheater = chapterInfo.isSpecialChapter() ? "1" : "0";
        isRead = chapterInfo.isRead() ? "1" : "0";
    }

    public void update(ChapterInfo chapterInfo) {
        fill(chapterInfo);
    }

    /**
     * True for any non-empty status other than "0"; for example "2" gives true here but false from
     * isBuyCache, which accepts only "1".
     */
    public boolean hasBought() {
        return StringUtils2.isNotEmpty(buyStatus) && !"0".equals(buyStatus);
    }

    public boolean isBuyCache() {
        return StringUtils2.isNotEmpty(buyStatus) && "1".equals(buyStatus);
    }

    /**
     * Marks the chapter bought locally with "1", which satisfies both hasBought and isBuyCache.
     */
    public void setHasBought() {
        this.buyStatus = "1";
    }

    /**
     * Copies the display fields into a new ChapterInfo and marks it downloaded. uid, comicId,
     * changeTime, cachedPage, status, quality, disk size and the width sizes are not carried over.
     */
    public ChapterInfo toChapterInfo() {
        ChapterInfo chapterInfo = new ChapterInfo();
        chapterInfo.setChapterId(chapterId);
        chapterInfo.setNumber(number);
        chapterInfo.setSort(sort);
        chapterInfo.setTitleAlias(titleAlias);
        chapterInfo.setTitle(title);
        chapterInfo.setCover(cover);
        chapterInfo.setIsVip(isVip);
        chapterInfo.setPrice(price);
        chapterInfo.setReadCount(readCount);
        chapterInfo.setStartTime(startTime);
        chapterInfo.setBuyStatus(buyStatus);
        chapterInfo.setIsTheater(isTheater);
        chapterInfo.setDownload(true);
        chapterInfo.setPageSize(pageSize);
        // Passes the boolean form, so a null isRead or any value other than "1" becomes false.
        chapterInfo.setRead(isRead());
        return chapterInfo;
    }


    public boolean isVip() {
        return "1".equals(isVip);
    }

    public boolean isSpecialChapter() {
        return "1".equals(isTheater);
    }

    public boolean isRead() {
        return "1".equals(isRead);
    }

    /**
     * Two records are equal when uid, comicId and chapterId match; status, pages and the other
     * fields are ignored. All three must be non-null on this object, because equals is called on
     * them directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || ChapterCacheInfo.class != o.getClass()) {
            return false;
        }

        ChapterCacheInfo that = (ChapterCacheInfo) o;
        if (!uid.equals(that.uid)) {
            return false;
        } else if (!comicId.equals(that.comicId)) {
            return false;
        }

        return chapterId.equals(that.chapterId);
    }


    /**
     * Combines the same three keys as equals with the usual 31 multiplier, so equal records hash
     * alike; a null key throws.
     */
    @Override
    public int hashCode() {
        int result = uid.hashCode();
        result = 31 * result + comicId.hashCode();
        result = 31 * result + chapterId.hashCode();
        return result;
    }


    /**
     * Stores a byte size in the width field that matches the quality string, and an unrecognised
     * quality falls back to the 800 field. width is unboxed, so it must not be null. Example:
     * "!page-1200-x" with 5000 sets width_1200 to 5000.
     */
    public void setChapterSizeInfo(String quality, Long width) {
        switch (quality) {
            case "!page-800-x":
                width_800 = width;
                break;
            case "!page-1000-x":
                width_1000 = width;
                break;
            case "!page-1200-x":
                width_1200 = width;
                break;
            default:
                width_800 = width;
                break;
        }
    }

    /**
     * A null or empty quality changes nothing. For each of the three known strings, diskConsume is
     * taken from the matching width field and the quality is stored; any other string leaves both
     * fields as they were. Example: "!page-1000-x" with width_1000 = 2048 sets diskConsume to
     * 2048.
     */
    public void setImageQuality(String imageQuality) {
        if (TextUtils.isEmpty(imageQuality)) {
            return;
        }

        switch (imageQuality) {
            case "!page-800-x":
                this.diskConsume = width_800;
                this.imageQuality = imageQuality;
                break;
            case "!page-1000-x":
                this.diskConsume = width_1000;
                this.imageQuality = imageQuality;
                break;
            case "!page-1200-x":
                this.diskConsume = width_1200;
                this.imageQuality = imageQuality;
                break;
            default:
                break;
        }
    }

    /**
     * Full-state constructor; it takes every stored field except the three width sizes, which stay
     * zero.
     */
    public ChapterCacheInfo(Long id, String uid, String comicId, String chapterId, int number, int sort, String titleAlias,
                            String title, String cover, String isVip, int price, int readCount, long startTime, String buyStatus,
                            String isTheater, int pageSize, int cachedPage, int status, String isRead, long changeTime, String imageQuality,
                            long diskConsume) {
        this.id = id;
        this.uid = uid;
        this.comicId = comicId;
        this.chapterId = chapterId;
        this.number = number;
        this.sort = sort;
        this.titleAlias = titleAlias;
        this.title = title;
        this.cover = cover;
        this.isVip = isVip;
        this.price = price;
        this.readCount = readCount;
        this.startTime = startTime;
        this.buyStatus = buyStatus;
        this.isTheater = isTheater;
        this.pageSize = pageSize;
        this.cachedPage = cachedPage;
        this.status = status;
        this.isRead = isRead;
        this.changeTime = changeTime;
        this.imageQuality = imageQuality;
        this.diskConsume = diskConsume;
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

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitleAlias(String titleAlias) {
        this.titleAlias = titleAlias;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setIsTheater(String isTheater) {
        this.isTheater = isTheater;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCachedPage(int cachedPage) {
        this.cachedPage = cachedPage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public void setDiskConsume(long diskConsume) {
        this.diskConsume = diskConsume;
    }

    /**
     * Stores the string unchanged; isRead later treats only "1" as read.
     */
    public void setRead(String read) {
        isRead = read;
    }

    /**
     * Normalises the flag to "1" or "0" so that isRead can read it back.
     */
    public void setRead(boolean read) {
        if (read) {
            setRead("1");
        } else {
            setRead("0");
        }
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

    public String getChapterId() {
        return this.chapterId;
    }

    public int getNumber() {
        return this.number;
    }

    public int getSort() {
        return this.sort;
    }

    public String getTitleAlias() {
        return this.titleAlias;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCover() {
        return this.cover;
    }

    public String getIsVip() {
        return this.isVip;
    }

    /**
     * Returns "" instead of null or empty, so callers can compare the result without a null check.
     */
    public String getBuyStatus() {
        return !TextUtils.isEmpty(buyStatus) ? this.buyStatus : "";
    }

    public String getIsTheater() {
        return this.isTheater;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getCachedPage() {
        return this.cachedPage;
    }

    public int getStatus() {
        return this.status;
    }

    public String getIsRead() {
        return this.isRead;
    }

    public long getChangeTime() {
        return this.changeTime;
    }

    public long getDiskConsume() {
        return this.diskConsume;
    }

    public int getReadCount() {
        return this.readCount;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getPrice() {
        return this.price;
    }

    /**
     * Returns the alias title, the same value fill copied from ChapterInfo.getShowNumber.
     */
    public String getShowNumber() {
        return this.titleAlias;
    }

    public String getImageQuality() {
        return "";
    }

}
