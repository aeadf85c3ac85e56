/*
 * Holds one similar-work entry with a cover, title, author title, comic id, read count and remark,
 * set and read through plain accessors.
 */
package com.solmetec.mkz.bean;

/**
 * 同类作品实体类
 */

public class RelatedRecord {
    private String cover;
    private String title;
    private String authorTitle;
    /**
     * No equals or hashCode is defined, so entries compare by reference even when their comicId
     * values match.
     */
    private int comicId;
    /**
     * readCount defaults to 0, which the getter cannot tell apart from a count that was never set.
     */
    private int readCount;
    private String remark;

    public String getAuthorTitle() {
        return authorTitle;
    }

    public int getComicId() {
        return comicId;
    }

    public String getCover() {
        return cover;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public void setComicId(int comicId) {
        this.comicId = comicId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
