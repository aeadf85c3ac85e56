/*
 * Holds one group's id, title, avatar, description and member count, with a getter and setter per
 * field.
 */
package com.solmetec.mkz.bean;

/**
 * Describe:ForumKeywordRecord
 */
public class ForumKeywordRecord {
    private String avatar;
    private String description;
    /**
     * groupId and memberCount are ints that read 0 until set. There is no equals, so records
     * compare by identity, and two records with the same groupId are still different objects.
     */
    private int groupId;
    private int memberCount;
    private String title;

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public int getGroupId() {
        return groupId;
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

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
