/*
 * Serializable, read-only page entry: a talk count kept as a string, a type, and two separate id
 * fields, pageId and page_id. Each id has its own getter, and neither falls back to the other.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class PageTalkInfo implements Serializable {
    private String talkCount;
    private String pageId;
    private String type;
    private String page_id;

    public String getTalkCount() {
        return talkCount;
    }

    public String getPageId() {
        return pageId;
    }

    public String getType() {
        return type;
    }

    public String getPage_id() {
        return page_id;
    }
}
