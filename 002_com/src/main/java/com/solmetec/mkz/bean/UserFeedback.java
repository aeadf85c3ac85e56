/*
 * Holds one feedback entry as read-only serializable data: id, type, content, image, creation
 * time, reply count and unread count. Only reflection or deserialization writes its fields, and
 * the two counts stay 0 if never written.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class UserFeedback implements Serializable {
    private String feedback_id;
    private String type;
    private String content;
    private long createTime;
    private int unreadCount;
    private int replyCount;
    private String image;

    public String getFeedback_id() {
        return feedback_id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getImage() {
        return image;
    }
}
