/*
 * Holds a shake's collect and like flags as "1"/"0" strings, with boolean helpers over them.
 */
package com.midafen.shake.bean;

import com.solmetec.library.utils.StringUtils2;

import java.io.Serializable;

public class ShakeStatusBean implements Serializable{

    /**
     * 是否收藏摇科  1——收藏，0——未收藏
     */
    private String is_collection;

    /**
     * 是否点赞摇科页  1——点赞，0——未点赞
     */
    private String is_like;

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }
    public boolean isCollection() {
        // True only for exactly "1"; the emptiness check runs first, so a null or empty flag gives
        // false without calling equals.
        return StringUtils2.isNotEmpty(is_collection)&&is_collection.equals("1");
    }
    public boolean isLike() {
        return StringUtils2.isNotEmpty(is_like)&&is_like.equals("1");
    }
}
