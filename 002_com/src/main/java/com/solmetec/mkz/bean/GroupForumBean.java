/*
 * Holds one forum post: its id, title, text and image, the author's uid, nickname and avatar, the
 * group id and title, counts of comments and likes, a like status and a mark. Equality and hashing
 * both use postsId alone, so sets and list lookups treat two beans with the same postsId as one
 * post.
 */
package com.solmetec.mkz.bean;

public class GroupForumBean {
    private int postsId;
    private String title;
    /**
     * The field is spelled avator, and its accessors follow that spelling as getAvator and
     * setAvator.
     */
    private String avator;
    private String nickname;
    private long createTime;
    private String text;
    private int uid;
    private String image;
    private String groupTitle;
    private int commentCount;
    private int likeCount;
    /**
     * likeStatus is an int separate from likeCount, and setting one does not change the other.
     */
    private int likeStatus;
    private int groupId;
    private String mark;

    public String getAvator() {
        return avator;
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

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getImage() {
        return image;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public String getMark() {
        return mark;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPostsId() {
        return postsId;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setAvator(String avator) {
        this.avator = avator;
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

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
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

    /**
     * Equal only when the other object is a GroupForumBean with the same postsId, while null or
     * any other type gives false. groupId and the counts are ignored, so a post with postsId 5
     * matches another with postsId 5 even in a different group or with a different likeCount.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof GroupForumBean) {
            GroupForumBean b = (GroupForumBean) obj;
            if (postsId == b.getPostsId()) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    /**
     * Returning postsId matches equals, so equal posts always produce the same hash.
     */
    @Override
    public int hashCode() {
        return postsId;
    }
}
