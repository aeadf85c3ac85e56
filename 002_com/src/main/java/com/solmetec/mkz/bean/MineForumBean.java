/*
 * Holds one post shown in the personal center's forum list: post and group ids, author uid,
 * nickname and avatar, title, text, image, mark, group title, counts of comments and likes, a like
 * status and a creation time. It has only the implicit no-arg constructor and plain getters and
 * setters. Every field therefore starts at 0 or null, and no method checks or relates the values.
 */
package com.solmetec.mkz.bean;

/**
 * 个人中心圈子界面实体类
 */

public class MineForumBean {
    private int postsId;
    private String title;
    private String avatar;
    /**
     * createTime is a long while every other numeric field is an int. Its unit is not fixed by
     * this class.
     */
    private long createTime;
    private String group_title;
    private String nickname;
    private String image;
    /**
     * commentCount and likeCount are plain ints that no method here increments, so a local like or
     * comment shows up only after setCommentCount or setLikeCount is called.
     */
    private int commentCount;
    private int likeCount;
    private String text;

    private String mark;

    private int groupId;
    /**
     * likeStatus is an int with no range check. Its meaning is set by whoever writes it.
     */
    private int likeStatus;

    /**
     * uid defaults to 0 if never set, and the getter cannot tell that apart from a real id of 0.
     */
    private int uid;

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public int getPostsId() {
        return postsId;
    }

    public String getGroup_title() {
        return group_title;
    }

    public String getImage() {
        return image;
    }

    public String getMark() {
        return mark;
    }

    public String getNickname() {
        return nickname;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPostsId(int postsId) {
        this.postsId = postsId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
