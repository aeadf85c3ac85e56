package com.solmetec.mkz.bean;

import java.io.Serializable;

public class MyPushMessage implements Serializable {
    private String type;
    private String extra;
    private boolean read;
    private String id;
    private int creatTime;
    private String content;

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isRead() {
        return read;
    }

    public void markAsRead() {
        read = true;
    }

    public String getId() {
        return id;
    }

    public int getCreatTime() {
        return creatTime;
    }

    public String getContent() {
        return content;
    }
}
