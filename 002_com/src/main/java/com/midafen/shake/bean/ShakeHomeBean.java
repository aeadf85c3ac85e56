/*
 * Holds one shake for the home list: its gallery id, title and author id, its pages, the user's
 * status on it, the author's profile, an optional voice note, a badge tag and a like count. Only
 * the like count, pages, status and author have setters; the other fields are read through getters
 * alone.
 */
package com.midafen.shake.bean;

import com.solmetec.library.base.bean.OtherUserInfo;

import java.util.List;

/**
 * A shake in the home list, with its pages, the user's like/collect state and its author.
 */
public class ShakeHomeBean {
    private String gallery_id;
    private String title;
    private String uid;
    private List<ShakeHomePageBean> homePages;
    private ShakeStatusBean statusBean;
    private OtherUserInfo otherUserInfo;
    /** Voice note of the shake, if any. */
    private com.solmetec.library.base.bean.AudioBean audio;
    /** "1" hot, "2" best, "3" new: the title badge. */
    private String tag_id;
    private String like_count;

    public com.solmetec.library.base.bean.AudioBean getAudioBean() {
        return audio;
    }

    public String getTag_id() {
        // A missing tag reads as the empty string, so callers can compare it against "1", "2" or
        // "3" without a null check.
        return tag_id == null ? "" : tag_id;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getGallery_id() {
        return gallery_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public List<ShakeHomePageBean> getHomePages() {
        return homePages;
    }

    public void setHomePages(List<ShakeHomePageBean> homePages) {
        this.homePages = homePages;
    }

    public ShakeStatusBean getStatusBean() {
        return statusBean;
    }

    public void setStatusBean(ShakeStatusBean statusBean) {
        this.statusBean = statusBean;
    }

    public OtherUserInfo getOtherUserInfo() {
        return otherUserInfo;
    }

    public void setOtherUserInfo(OtherUserInfo otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }
}
