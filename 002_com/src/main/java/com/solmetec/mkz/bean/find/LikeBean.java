/*
 * Holds two groups of fields in serializable form. like_count and article_id are read through
 * getters, while the other seven fields can only be set. like_count and likeCount are separate
 * fields, so a value passed to setLikeCount never shows up in getLike_count.
 */
package com.solmetec.mkz.bean.find;

import java.io.Serializable;

public class LikeBean implements Serializable {
    private int like_count;
    private String article_id;
    private String commentId;
    private String avatar;
    private String avatar_pendant;
    private String username;
    private String create_time;
    private int likeCount;
    private String content;

    public int getLike_count() {
        return like_count;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_pendant(String avatar_pendant) {
        this.avatar_pendant = avatar_pendant;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
