/*
 * Holds one reply in a comment's reply list: the author's uid, nickname and avatar, the text and
 * image, the like and reply counts, the ids and the creation time. Each field has a getter and
 * setter.
 */
package com.solmetec.mkz.bean;

/**
 * 回复列表数据
 */
public class CommentChildListBean {

    private String avatar;
    private int commentId;
    private String content;
    private int likeCount;
    private String nickname;
    private String image;
    private int replyCount;
    /**
     * replyId and commentId are separate ints, and both read 0 when never set.
     */
    private int replyId;
    /**
     * createTime is a long, and the class stores whatever value the setter receives without
     * converting it.
     */
    private long createTime;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCommentId() {
        return commentId;
    }

    /**
     * Setters take snake_case parameter names such as comment_id and store them in camelCase
     * fields, so the getter names, not the parameters, match the fields.
     */
    public void setCommentId(int comment_id) {
        this.commentId = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int like_count) {
        this.likeCount = like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int reply_count) {
        this.replyCount = reply_count;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int reply_id) {
        this.replyId = reply_id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long create_time) {
        this.createTime = create_time;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
