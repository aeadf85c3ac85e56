/*
 * Mirrors one history record field by field: the user, the object read, its chapter and page, a
 * type, a status and two long times. type is an int here but a String in HistoryMergeBean, so
 * copying between the two needs String.valueOf or parsing.
 */
package com.solmetec.library.base.bean;

/**
 * One read-history entry as the history API sends and takes it.
 */
public class HistoryBean {
    private String uid;
    private String object_id;
    private String chapter_id;
    private String page_id;
    private int type;
    private String status;
    /**
     * Both times are longs, so large timestamp values fit without overflow; this class does not
     * fix their unit.
     */
    private long read_time;
    private long look_time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getRead_time() {
        return read_time;
    }

    public void setRead_time(long read_time) {
        this.read_time = read_time;
    }

    public long getLook_time() {
        return look_time;
    }

    public void setLook_time(long look_time) {
        this.look_time = look_time;
    }
}
