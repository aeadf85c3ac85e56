/*
 * Holds a ranking entry as serializable data: avatar, username, creation time, an active value and
 * a uid. Only uid has a setter, so a caller can stamp or replace the id on an existing bean.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class UserRankInfo implements Serializable {
    private String avatar;
    private String username;
    private long create_time;
    private long active;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getActive() {
        return active;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
