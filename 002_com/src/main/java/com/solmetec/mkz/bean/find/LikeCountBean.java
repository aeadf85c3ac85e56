/*
 * Carries a like count as a string, so it must be parsed before any arithmetic.
 */
package com.solmetec.mkz.bean.find;

import java.io.Serializable;

public class LikeCountBean implements Serializable {

    private String like_count;

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }
}
