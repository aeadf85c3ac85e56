package com.solmetec.mkz.bean;

import java.io.Serializable;

public class UserRankInfo implements Serializable {
    private String avatar;
    private String username;
    private String create_time;
    private String active;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getActive() {
        return active;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
