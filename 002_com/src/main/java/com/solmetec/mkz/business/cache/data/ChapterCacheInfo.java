/*
 * Represents one chapter queued for offline caching for one user, and is identified only by uid,
 * comicId and chapterId through equals and hashCode. create copies a ChapterInfo into a new
 * record, fill turns its booleans into "1"/"0" strings, and toChapterInfo turns the record back
 * into a ChapterInfo. The download progress is held in status (one of the CACHE_STATUS values) and
 * cachedPage. diskConsume is chosen from the per-quality sizes width_800, width_1000 and
 * width_1200 by setImageQuality.
 */
package com.solmetec.mkz.business.cache.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;

import java.io.Serializable;

/**
 * 章节缓存信息bean
 */
@Keep
public class ChapterCacheInfo implements Serializable {

    public static final int LOCAL_STATUS_NONE = 0;
    public static final int LOCAL_STATUS_CHECKED = 1;

    /**
     * Cache states stored in status; they are spaced by ten and start at ten, so the default
     * status of 0 matches none of them.
     */
    public final static int CACHE_STATUS_WAITING = 10;  //等待缓存
    public final static int CACHE_STATUS_CACHING = 20;  //正在缓存
    public final static int CACHE_STATUS_PAUSE = 30;    //暂停
    public final static int CACHE_STATUS_FAILURE = 40;  //失败
    public final static int CACHE_STATUS_COMPLETE = 50; //完成

    /**
     * Fixed so that Java serialization of this class keeps the same stream identity even when the
     * class is recompiled.
     */
    static final long serialVersionUID = 536871008L;

    private Long id;

    private String uid; //用户的uid
    private String comicId;
    @SerializedName("chapter_id")
    private String chapterId;
    private int number;
    private int sort;
    @SerializedName("title_alias")
    private String titleAlias;
    private String title;
    private String cover;
    @SerializedName("is_vip")
    private String isVip;
    private int price;
    @SerializedName("read_count")
    private int readCount; //阅读量
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("buy_status")
    private String buyStatus;
    @SerializedName("is_theater")
    private String isTheater;
    private int pageSize;  //总的图片数

    private int cachedPage; // 已经缓存完成的页数
    private int status;     //缓存状态
    private String isRead;
    private long changeTime;    //修改时间
    private String imageQuality;
    private long diskConsume;

    /**
     * Disk size for each image quality; setChapterSizeInfo fills them and setImageQuality copies
     * one of them into diskConsume.
     */
    private long width_800;
    private long width_1000;
    private long width_1200;

    public static ChapterCacheInfo create(String uid, String comicId, ChapterInfo chapterInfo, String imageQuality) {
        ChapterCacheInfo cacheInfo = new ChapterCacheInfo();

        // An empty or null uid is stored as "visitor", so equals and hashCode always find a
        // non-null uid in records made here.
        cacheInfo.uid = TextUtils.isEmpty(uid) ? "visitor" : uid;
        cacheInfo.comicId = comicId;
        cacheInfo.chapterId = chapterInfo.getChapterId();
        cacheInfo.fill(chapterInfo);

        cacheInfo.pageSize = chapterInfo.getPageSize();
        // This runs before the widths are copied, so the diskConsume it picks comes from widths
        // that are still 0; the next line then overwrites diskConsume with the value from
        // chapterInfo.
        cacheInfo.setImageQuality(imageQuality);
        cacheInfo.setDiskConsume(chapterInfo.getDiskConsume(imageQuality));
        // The array must hold at least three entries, read as the sizes for 800, 1000 and 1200 in
        // that order, or the indexing below throws.
        long[] widthArray = chapterInfo.getWidthArray();
        cacheInfo.width_800 = widthArray[0];
        cacheInfo.width_1000 = widthArray[1];
        cacheInfo.width_1200 = widthArray[2];

        return cacheInfo;
    }

    /**
     * Refreshes only the fields fill sets. id, uid, comicId, chapterId, pageSize, imageQuality,
     * diskConsume, cachedPage and status keep their current values.
     */
    public void update(ChapterInfo chapterInfo) {
        fill(chapterInfo);
    }

    /**
     * Copies the chapter's display and purchase data and stores each boolean as "1" or "0", the
     * form the matching getters such as isVip and hasBought compare against.
     */
    private void fill(ChapterInfo chapterInfo) {
        this.number = chapterInfo.getNumber();
        this.sort = chapterInfo.getSort();
        this.titleAlias = chapterInfo.getShowNumber();
        this.title = chapterInfo.getTitle();
        this.cover = chapterInfo.getCover();
        if (chapterInfo.isVip()) {
            this.isVip = "1";
        } else {
            this.isVip = "0";
        }
        this.price = chapterInfo.getPrice();
        this.readCount = chapterInfo.getReadCount();
        this.startTime = chapterInfo.getStartTime();
        if (chapterInfo.hasBought()) {
            this.buyStatus = "1";
        } else {
            this.buyStatus = "0";
        }
        if (chapterInfo.isSpecialChapter()) {
            this.isTheater = "1";
        } else {
            this.isTheater = "0";
        }
        this.changeTime = chapterInfo.getChangeTime();
        if (chapterInfo.isSpecialChapter()) {
            this.isTheater = "1";
        } else {
            this.isTheater = "0";
        }
        if (chapterInfo.isRead()) {
            this.isRead = "1";
        } else {
            this.isRead = "0";
        }
    }

    public ChapterCacheInfo() {
    }

    /**
     * The width fields are not parameters here, so a record built this way keeps them at 0 until
     * setChapterSizeInfo is called.
     */
    public ChapterCacheInfo(Long id, String uid, String comicId, String chapterId, int number, int sort, String titleAlias, String title, String cover, String isVip, int price, int readCount, long startTime, String buyStatus, String isTheater, int pageSize, int cachedPage, int status, String isRead, long changeTime, String imageQuality, long diskConsume) {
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isRead() {
        // True only when the stored text is exactly "1"; null counts as not read.
        return "1".equals(this.isRead);
    }

    public void setRead(String read) {
        this.isRead = read;
    }

    /**
     * Stores the flag as "1" or "0" so that isRead can compare it as text.
     */
    public void setRead(boolean read) {
        if (read) {
            this.setRead("1");
        } else {
            this.setRead("0");
        }
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getNumber() {
        return number;
    }

    public int getSort() {
        return sort;
    }

    public String getShowNumber() {
        // Returns titleAlias, which fill takes from ChapterInfo.getShowNumber, so the name matches
        // the source method and not the field.
        return titleAlias;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public boolean isVip() {
        return "1".equals(isVip);
    }

    public int getPrice() {
        return price;
    }

    public int getReadCount() {
        return readCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean hasBought() {
        return "1".equals(buyStatus);
    }

    /**
     * Only sets the status to bought; it can be cleared again only through setBuyStatus.
     */
    public void setHasBought() {
        this.buyStatus = "1";
    }

    //是否是剧场章节
    public boolean isSpecialChapter() {
        return "1".equals(isTheater);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCachedPage() {
        return cachedPage;
    }

    public void setCachedPage(int cachedPage) {
        this.cachedPage = cachedPage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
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

    public String getTitleAlias() {
        return titleAlias;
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

    public String getIsVip() {
        return isVip;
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

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getIsTheater() {
        return isTheater;
    }

    public void setIsTheater(String isTheater) {
        this.isTheater = isTheater;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChapterCacheInfo that = (ChapterCacheInfo) o;

        // Calls equals on this object's uid, comicId and chapterId, so all three must be non-null;
        // create ensures this for uid only.
        if (!uid.equals(that.uid)) return false;
        if (!comicId.equals(that.comicId)) return false;
        return chapterId.equals(that.chapterId);

    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal records always hash the same:
        // result = 31 * (31 * uid.hashCode() + comicId.hashCode()) + chapterId.hashCode().
        int result = uid.hashCode();
        result = 31 * result + comicId.hashCode();
        result = 31 * result + chapterId.hashCode();
        return result;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Copies back the chapter fields that fill set and marks the result as downloaded. uid,
     * comicId, changeTime, imageQuality, diskConsume, cachedPage and status are not carried over.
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
        chapterInfo.setRead(isRead());
        return chapterInfo;
    }

    public String getImageQuality() {
        return imageQuality;
    }

    public void setImageQuality(String imageQuality) {
        // Only the three listed quality strings are accepted. An empty, null or unknown value
        // leaves both imageQuality and diskConsume as they were.
        if (!TextUtils.isEmpty(imageQuality)) {
            switch (imageQuality) {
                case "!page-800-x":
                    // For example, "!page-1000-x" sets diskConsume to width_1000, which is 0 if
                    // setChapterSizeInfo has not yet set that width.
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
            }
        }
    }

    public void setChapterSizeInfo(String imageQuality, Long sizeInfo) {
        // imageQuality and sizeInfo must be non-null, because switching on a null String and
        // unboxing a null Long both throw NullPointerException.
        switch (imageQuality) {
            case "!page-800-x":
                this.width_800 = sizeInfo;
                break;
            case "!page-1000-x":
                this.width_1000 = sizeInfo;
                break;
            case "!page-1200-x":
                this.width_1200 = sizeInfo;
                break;
            default:
                // Any quality string not listed above is recorded as the 800 width.
                this.width_800 = sizeInfo;
                break;
        }
    }

    public long getDiskConsume() {
        return diskConsume;
    }

    public void setDiskConsume(long diskConsume) {
        this.diskConsume = diskConsume;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
