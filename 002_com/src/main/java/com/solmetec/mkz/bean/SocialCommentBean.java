/*
 * Holds one comment in the social screens: author uid, nickname and avatar, content, image, like
 * and reply counts, creation time and a comment id. Identity rests on commentId alone through
 * equals and hashCode. Collections therefore treat two beans with the same commentId as one
 * comment, even if their text or counts differ.
 */
package com.solmetec.mkz.bean;

public class SocialCommentBean {

    private String avatar;
    /**
     * create_time is a long, unlike the int counts and ids. Its unit is not fixed here.
     */
    private long create_time;
    private int commentId;
    private String nickname;
    private int uid;
    private int like_count;
    private String content;
    private String image;
    private int reply_count;

    @Override
    public boolean equals(Object o) {
        if (o instanceof SocialCommentBean) {
            SocialCommentBean bean = (SocialCommentBean) o;
            // Null and other types fail instanceof and give false. With commentId 40 on both
            // sides, two beans are equal even if one has like_count 3 and the other 5.
            if (getCommentId() == bean.getCommentId())
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // hashCode returns the same commentId that equals checks, so equal beans always share a
        // hash. Adding an updated copy with commentId 40 to a HashSet that already holds one does
        // not replace the old bean; the add is simply rejected.
        return commentId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getImage() {
        return image;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
