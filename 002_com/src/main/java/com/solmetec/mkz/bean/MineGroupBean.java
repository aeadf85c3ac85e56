/*
 * Holds one group shown in the personal center, with a title, avatar, member count, group id and
 * role. The group id alone decides identity.
 */
package com.solmetec.mkz.bean;

/**
 * 个人中心话题实体类
 */

public class MineGroupBean {
    private String title;
    private String avatar;
    private int memberCount;
    private int groupId;
    private int role;

    @Override
    public boolean equals(Object o) {
        // Any MainGroupBean-typed object with the same groupId counts as equal, whatever its
        // title, avatar, count or role. Null fails instanceof and gives false.
        if (o instanceof MineGroupBean) {
            MineGroupBean bean = (MineGroupBean) o;
            if (this.groupId == bean.getGroupId())
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning groupId keeps hashCode in step with equals. Two beans with groupId 7 but
        // different titles both hash to 7 and compare equal, so a HashSet keeps only the first one
        // added.
        return groupId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getRole() {
        return role;
    }

    public String getTitle() {
        return title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
