/*
 * A serializable set of five int counters for a shake post: collections, likes, comments, shares
 * and pages. Each starts at 0 and changes only through its setter, so a caller must set the new
 * total itself after, for example, a like.
 */
package com.solmetec.library.base.bean;

/**
 * Counts shown under a shake post.
 */
public class ShakeStatisticsInfo implements java.io.Serializable {
    private int collection_count;
    private int like_count;
    private int comment_count;
    private int share_count;
    private int page_count;

    public int getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }
}
