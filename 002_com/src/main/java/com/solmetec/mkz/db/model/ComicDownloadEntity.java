/*
 * A plain holder with no checks: CityDbHelper writes each field to a column of the same meaning
 * and fills a new instance from each row it reads.
 */
package com.solmetec.mkz.db.model;

/**
 * One downloaded (or downloading) chapter: its pages as a JSON array of ViewRecordBean, online and
 * local (the files under DownloadPathUtils.getChapterPath), kept in CityDbHelper's download table.
 */
public class ComicDownloadEntity {
    /**
     * Together with chapterId this is the table's primary key, so saving another entity with the
     * same pair replaces this one.
     */
    private int comicId;
    private int chapterId;
    private String title;
    private int nums;
    private int readCount;
    /**
     * getDownloadedList sorts on this value, so it sets the order of the downloads list.
     */
    private long createTime;
    private String onlineImageUrl;
    private String localImageUrl;
    /**
     * Stored as 1 or 0 and restored as true only for 1.
     */
    private boolean start;

    public int getComicId() {
        return comicId;
    }

    public void setComicId(int comicId) {
        this.comicId = comicId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOnlineImageUrl() {
        return onlineImageUrl;
    }

    public void setOnlineImageUrl(String onlineImageUrl) {
        this.onlineImageUrl = onlineImageUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
