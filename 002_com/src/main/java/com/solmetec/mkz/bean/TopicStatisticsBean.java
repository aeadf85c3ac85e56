/*
 * Holds a topic's comment and like counts as read-only serializable data; both stay 0 unless
 * something fills them.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class TopicStatisticsBean implements Serializable {
    private int comment_count;
    private int like_count;

    public int getComment_count() {
        return comment_count;
    }

    public int getLike_count() {
        return like_count;
    }
}
