/*
 * A serializable record of whom a comment answers: the reply's id and the replied-to user's uid,
 * nickname and role, all as text.
 */
package com.solmetec.library.base.bean;

/**
 * The user a comment replies to.
 */
public class ReplyInfo implements java.io.Serializable {
    private String reply_id;
    private String uid;
    private String nickname;
    /**
     * role is a String, and its values are not checked here.
     */
    private String role;

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
