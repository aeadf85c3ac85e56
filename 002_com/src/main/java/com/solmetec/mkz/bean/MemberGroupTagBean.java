/*
 * Groups members under a named heading: a group name, a member count kept as a String, an int role
 * and a list of GroupMemberBean children.
 */
package com.solmetec.mkz.bean;

import java.util.List;

public class MemberGroupTagBean {
    private String groupName;
    /**
     * nums is a String, not a number, so callers that add to or compare counts must parse it
     * themselves.
     */
    private String nums;
    private int role;
    private List<GroupMemberBean> childs;

    public List<GroupMemberBean> getChilds() {
        return childs;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getNums() {
        return nums;
    }

    public int getRole() {
        return role;
    }

    public void setChilds(List<GroupMemberBean> childs) {
        this.childs = childs;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // role is left out of the printed form. childs prints through the list's own toString.
        return "MemberGroupTagBean{" +
                "groupName='" + groupName + '\'' +
                ", nums='" + nums + '\'' +
                ", childs=" + childs +
                '}';
    }
}
