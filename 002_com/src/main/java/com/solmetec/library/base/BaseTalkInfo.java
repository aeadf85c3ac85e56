/*
 * Serializable data bean for a posted entry that holds a user id, avatar, content, a colour code,
 * a VIP flag, an id, a like count and a page id. The class is kept from shrinking by @Keep. Some
 * getters turn stored strings into ints and fall back to a fixed value when parsing fails.
 */
package com.solmetec.library.base;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseTalkInfo implements Serializable {

    protected String uid;
    protected String color_type;

    protected String content;

    protected String avatar;
    protected String is_vip;
    /**
     * Package-private, so it is read and written directly within this package as well as through
     * the accessors.
     */
    String talk_id;

    int like_count;

    public int viewLenth;

    public String page_id;

    public String getAvatar() {
        return avatar;
    }


    public String getColorIndex() {
        return color_type;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null too, so "3" gives 3 while null or
     * "red" gives -1.
     */
    public int getColor_type() {
        try {
            return Integer.parseInt(color_type);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    public String getContent() {
        return content;
    }


    public int getLike_count() {
        return like_count;
    }

    /**
     * Parses page_id, not a time field, and returns 0 when it is null or not numeric.
     */
    public int getTalkTime() {
        try {
            return Integer.parseInt(page_id);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public String getTalk_id() {
        return talk_id;
    }


    public String getUid() {
        return uid;
    }


    /**
     * True only for exactly "1". is_vip must have been set first, because contentEquals is called
     * on it.
     */
    public boolean isVip() {
        return is_vip.contentEquals("1");
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setLike_count(int mLikeCount) {
        this.like_count = mLikeCount;
    }

    public void setPageId(String pageId) {
        this.page_id = pageId;
    }

    public void setTalk_id(String mTalkId) {
        this.talk_id = mTalkId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setViewLenth(int viewLenth) {
        this.viewLenth = viewLenth;
    }


}
