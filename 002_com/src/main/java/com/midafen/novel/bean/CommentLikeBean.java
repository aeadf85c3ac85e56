/*
 * Carries a comment_id and a reply_id string; with only getters, its values can come only from
 * deserialization such as Gson's.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommentLikeBean implements Serializable {

    private String comment_id;
    private String reply_id;

    public String getCommentId() {
        return this.comment_id;
    }

    public String getReplyId() {
        return this.reply_id;
    }
}
