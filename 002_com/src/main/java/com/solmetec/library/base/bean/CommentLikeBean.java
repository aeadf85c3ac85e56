/*
 * Records a like on a comment or a reply. Equality and hashing use comment_id only, so reply_id
 * plays no part when likes are looked up in a collection.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 点赞信息
 */
@Keep
public class CommentLikeBean implements Serializable {

    private String comment_id;           //回复评论ID
    private String reply_id;             //回复ID

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CommentLikeBean.class != obj.getClass()) {
            return false;
        }
        CommentLikeBean id = (CommentLikeBean) obj;
        return  comment_id.equals(id.comment_id);
    }

    @Override
    public int hashCode() {
        // A null comment_id hashes to 0.
        return comment_id == null ? 0 : comment_id.hashCode();
    }


    /**
     * 回复评论ID
     */
    public String getCommentId() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * 回复ID
     */
    public String getReplyId() {
        return reply_id;
    }


}
