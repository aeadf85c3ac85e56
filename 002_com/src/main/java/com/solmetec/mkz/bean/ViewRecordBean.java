/*
 * Records one viewing position: a page id and a chapter id, plus an image, a title and a flag for
 * whether the record came from cache. It implements Serializable, so it can go through Java
 * serialization.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

/**
 * 观看记录实体
 */

public class ViewRecordBean implements Serializable {
    private int pageId;
    private String image;
    private String title;
    private int chapterId;
    /**
     * isFromCache defaults to false. Its accessors are isFromCache() and setFromCache(), so the
     * bean property is fromCache.
     */
    private boolean isFromCache;

    public int getChapterId() {
        return chapterId;
    }

    public String getImage() {
        return image;
    }

    public int getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints only pageId and image, so chapterId, title and the cache flag do not appear.
        return "ViewRecordBean{" +
                "pageId=" + pageId +
                ", image='" + image + '\'' +
                '}';
    }
}
