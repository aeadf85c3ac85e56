package com.solmetec.mkz.bean;

import java.io.Serializable;

public class TopicStatisticsBean implements Serializable {
    private String comment_count;
    private int like_count;

    public String getComment_count() {
        return comment_count;
    }

    public int getLike_count() {
        return like_count;
    }
}
