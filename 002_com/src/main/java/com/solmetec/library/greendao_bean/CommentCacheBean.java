/*
 * Holds one comment record: who wrote it (uid), which comic it belongs to, when it was created and
 * its text. The full constructor assigns the five values in declared order, and each field has a
 * plain getter and setter.
 */
package com.solmetec.library.greendao_bean;

/**
 * A comment the user wrote on a comic, kept in table COMMENT_CACHE_BEAN.
 */
public class CommentCacheBean {
    /**
     * Boxed Long, so it stays null until set; the other identifiers are strings.
     */
    private Long id;
    private String uid;
    private String comicId;
    /**
     * A primitive long, so the no-argument constructor starts it at 0 rather than null. The time
     * unit is whatever callers store; nothing here converts it.
     */
    private long createTime;
    private String content;

    public CommentCacheBean() {
    }

    public CommentCacheBean(Long id, String uid, String comicId, long createTime, String content) {
        this.id = id;
        this.uid = uid;
        this.comicId = comicId;
        this.createTime = createTime;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
