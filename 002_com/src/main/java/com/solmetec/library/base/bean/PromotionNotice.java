/*
 * Holds a notice's id, type, text and link, its start and end times, and a targeting pair of
 * uid_type and uid_content. All are Strings, and this class checks no time window, so the times
 * must be parsed before they are compared with the clock.
 */
package com.solmetec.library.base.bean;

/**
 * A promotion notice with its delivery window and user targeting.
 */
public class PromotionNotice {
    private String notice_id;
    private String type;
    private String content;
    private String link;
    /**
     * Start and end are text; comparing them as strings orders them correctly only when both share
     * one fixed-width format.
     */
    private String start_time;
    private String end_time;
    /**
     * uid_type and uid_content are stored side by side, and neither is interpreted here.
     */
    private String uid_type;
    private String uid_content;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUid_type() {
        return uid_type;
    }

    public void setUid_type(String uid_type) {
        this.uid_type = uid_type;
    }

    public String getUid_content() {
        return uid_content;
    }

    public void setUid_content(String uid_content) {
        this.uid_content = uid_content;
    }
}
