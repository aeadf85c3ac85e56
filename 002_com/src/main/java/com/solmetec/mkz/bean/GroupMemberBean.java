/*
 * Holds one group member's uid, role, create_time, avatar, nickname and an applyId, with equality
 * based on uid alone.
 */
package com.solmetec.mkz.bean;

/**
 * Describe:GroupMemberBean
 */
public class GroupMemberBean {

    private int uid;
    private int role;
    /**
     * create_time keeps its snake_case name in both the field and its accessors.
     */
    private long create_time;
    private String avatar;
    private String nickname;
    private int applyId;
    private int mem;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public int getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int apply_id) {
        this.applyId = apply_id;
    }

    /**
     * Lists uid, role, create_time, avatar and nickname, but leaves out applyId.
     */
    @Override
    public String toString() {
        return "GroupMemberBean{" +
                "uid=" + uid +
                ", role=" + role +
                ", create_time=" + create_time +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    /**
     * Equal only when the other object is a GroupMemberBean with the same uid, while null gives
     * false. role and applyId are ignored, so uid 42 with two different roles compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        GroupMemberBean b;
        boolean isEqual = false;
        if (obj instanceof GroupMemberBean) {
            b = (GroupMemberBean) obj;
            if (uid == b.getUid()) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    /**
     * Returning uid keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return uid;
    }
}
