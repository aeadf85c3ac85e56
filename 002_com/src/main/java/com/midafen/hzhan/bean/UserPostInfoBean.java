package com.midafen.hzhan.bean;

import com.solmetec.library.utils.StringUtils2;

/**
 * Reads a string like status and turns it into a boolean.
 */
public class UserPostInfoBean {

    private String like_status;

    public String getLike_status() {
        return like_status;
    }

    public boolean isLike(){
        // The emptiness check runs first, so equals is reached only for a non-empty value. For
        // example, "1" gives true and "0" gives false.
        return StringUtils2.isNotEmpty(like_status) && !like_status.equals("0");
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }
}
