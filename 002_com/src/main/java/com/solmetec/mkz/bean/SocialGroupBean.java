/*
 * Holds one popular group on the social screen: member count, avatar, group id, title and
 * description.
 */
package com.solmetec.mkz.bean;

/**
 * 社交界面 热门圈子实体类
 */

public class SocialGroupBean {

    private int memberCount;
    private String avatar;
    /**
     * The id is named group_id here, while MineGroupBean uses groupId. The accessors therefore
     * differ (getGroup_id versus getGroupId), and code that moves data between the two must map
     * them by hand.
     */
    private int group_id;
    private String title;
    private String description;

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getTitle() {
        return title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
