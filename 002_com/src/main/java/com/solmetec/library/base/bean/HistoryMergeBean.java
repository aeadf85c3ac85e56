/*
 * Holds HistoryBean's fields minus uid and look_time, with type kept as a String rather than an
 * int.
 */
package com.solmetec.library.base.bean;

/**
 * One local history entry sent to the server to merge with the account's history.
 */
public class HistoryMergeBean {
    private String object_id;
    private String chapter_id;
    private String page_id;
    /**
     * The type as text; a HistoryBean type of 1 becomes "1" through String.valueOf(1).
     */
    private String type;
    private String status;
    /**
     * A long like HistoryBean's read_time, so it copies across without conversion.
     */
    private long read_time;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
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
}
