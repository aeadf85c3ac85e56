/*
 * Holds one comment or reply as Gson fills it from JSON keys that match the field names, keeping
 * counts, times and flags as strings. Getters turn these into numbers and booleans on read. The
 * int and boolean setters write them back in the same string form, so a value set locally reads
 * the same as one from the server.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

@Keep
public class CommentBean implements Serializable{

    private String uid;
    private String username;
    private String avatar;
    private String is_author;
    private String content;
    private String create_time;
    private String like_count;
    private String is_vip;
    private String comment_id;
    /**
     * Gson fills this from either an "id" or a "reply_id" key, and writes it out as "id".
     */
    @SerializedName(value = "id",alternate = "reply_id")
    private String reply_id;
    private String reply_count;
    private String is_stick;
    private String role;
    private String image;
    /**
     * These plain booleans default to false and are set only by the setters or by JSON keys
     * spelled exactly like the field names.
     */
    private boolean isIdentify;
    private boolean isMyLike;

    public void setImage(String imag){
        this.image = imag;
    }

    public void setCommentId(String commentId) {
        this.comment_id = commentId;
    }

    public String getCommentId(){
        return this.comment_id;
    }

    public String getCommentReplyId(){
        return this.reply_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid(){
        return this.uid;
    }

    public void setUsername(String userName){
        this.username = userName;
    }

    public String getUserName(){
        return this.username;
    }

    public void setAvatar(String avatar){
        this.avatar = avatar;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setContent(String content){
        this.content = content;
    }

    public String getContent(){
        return this.content;
    }

    public String getImage() {
        return image;
    }

    /**
     * The count is stored in decimal form, e.g. 12 becomes "12". The getter reads it back through
     * ParseUtils.parseIntOrDefault with 0 as the second argument.
     */
    public void setLikeCount(int likeCount) {
        this.like_count = String.valueOf(likeCount);
    }

    public int getLikeCount(){
        return ParseUtils.parseIntOrDefault(like_count,0);
    }

    public void setReplyCount(int replyCount) {
        this.reply_count = String.valueOf(replyCount);
    }

    public int getReplyCount(){
        return ParseUtils.parseIntOrDefault(reply_count,0);
    }

    /**
     * create_time stays a string and is read through ParseUtils.parseLong with 0L as the second argument.
     */
    public long getCreateTime(){
        return ParseUtils.parseLong(create_time,0L);
    }

    public void setCreate_time(String createTime) {
        this.create_time = createTime;
    }

    public boolean isMyLike() {
        return isMyLike;
    }

    public void setLikeStatus(boolean be) {
        this.isMyLike = be;
    }

    public void setIsVip(boolean be) {
        // Stored as "1" or "0" so that isVip, which compares with "1", reads back the same value.
        this.is_vip = be ? "1":"0";
    }

    public boolean isVip() {
        // Comparing the literal against the field means a null or any other string, such as "0" or
        // "true", yields false.
        return "1".equals(this.is_vip);
    }

    public boolean isSticky() {
        // is_stick has no setter, so only deserialized JSON can make this true.
        return "1".equals(this.is_stick);
    }

    public boolean isIdentify() {
        return isIdentify;
    }

    public void setIsIdentify(boolean identify) {
        isIdentify = identify;
    }

    public boolean isAuthor() {
        return "1".equals(this.is_author);
    }

    public boolean isOfficial() {
        return "1".equals(this.role);
    }
}
