/*
 * Adapts one comment record, either parsed from JSON by field name or built through the
 * constructor, to CommentMarker. Author data lives in a nested Passport object, and the avatar,
 * user id and user name getters read through it, so they need passport to be non-null. Replies are
 * held in the same type, which gives a tree of comments.
 */
package com.solmetec.mkz.bean.cy;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solmetec.mkz.business.detail.comment.CommentMarker;

import java.io.Serializable;
import java.util.List;

@Keep
public class CyCommentBean implements CommentMarker<CyCommentBean>, Serializable  {
    private long comment_id;
    private String content;
    private long create_time;
    private Passport passport;

    private long reply_id;
    private String ip;
    private String from;
    private String metadata;
    private String ip_location;
    private List<CyCommentBean> attachments;
    private int oppose_count;
    private int support_count;
    private float score;
    private int reply_count;
    private boolean top;
    private List<CyCommentBean> comments;

    private CyCommentBean childComment;

    /**
     * Sets only the content, author and time. comment_id stays 0, so getCommentId returns "0", and
     * all counts start at 0.
     */
    public CyCommentBean(String content, String userId, String nickname, String imgUrl, long createTime) {
        this.content = content;
        Passport passport = new Passport();
        passport.userId = userId;
        passport.imgUrl = imgUrl;
        passport.nickname = nickname;
        this.passport = passport;
        this.create_time = createTime;
    }

    @Override
    public String getAvatar() {
        return passport.imgUrl;
    }

    @Override
    public int getCommentCount() {
        return reply_count;
    }

    @Override
    public String getCommentId() {
        // String.valueOf turns the long id into text, e.g. 12345 becomes "12345".
        return String.valueOf(comment_id);
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getCreateTime() {
        return create_time;
    }

    @Override
    public int getLikeCount() {
        // Likes map to support_count.
        return support_count;
    }

    @Override
    public List<CyCommentBean> getSubCommentList() {
        return comments;
    }

    @Override
    public String getUserId() {
        return passport.userId;
    }

    @Override
    public String getUserName() {
        return passport.nickname;
    }

    /**
     * Both flags are fixed at false; this record has no field holding like or VIP state.
     */
    @Override
    public boolean isMyLike() {
        return false;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    /**
     * reply_count backs both this setter and getCommentCount, so a change made here is what
     * getCommentCount returns next.
     */
    @Override
    public void setCommentCount(int commentCount) {
        this.reply_count=commentCount;
    }

    /**
     * Replaces the reply list held in comments; the attachments and childComment fields are not
     * affected.
     */
    @Override
    public void setSubCommentList(List<CyCommentBean> subCommentList) {
        this.comments=subCommentList;
    }

    /**
     * Must be Serializable because it is a field of the Serializable outer class; otherwise
     * serializing a comment would throw NotSerializableException. SerializedName maps the JSON
     * keys onto camel-case fields, and Keep stops the shrinker from renaming them.
     */
    @Keep
    private static class Passport implements Serializable {

        @SerializedName(value = "userId")
        public String userId;


        @SerializedName(value = "img_url")
        public String imgUrl;
        public String nickname;
        public String from;

        public boolean grant;
        public boolean expired;

        @SerializedName(value = "is_official")
        public boolean isOfficial;

        @SerializedName(value = "passport_id")
        public String passportId;

        @SerializedName(value = "platform_id")
        public int platformId;

        @SerializedName(value = "profile_url")
        public String profileUrl;

        @SerializedName(value = "is_shared")
        public boolean isShared;


        @SerializedName(value = "isv_refer_id")
        public String realId;

        @SerializedName(value = "followers_count")
        public int followersCount;

    }


}
