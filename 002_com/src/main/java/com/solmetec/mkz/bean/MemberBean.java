/*
 * Serializable, mutable holder of a user's account fields: uid, login_sign, nickname, avatar,
 * mobile, sex, birthday, info and register_time. Every field has a setter, but info and
 * register_time have no getter here.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {
    private String login_sign;
    private int uid;
    private String avatar;
    private String nickname;
    private String mobile;
    /**
     * sex and uid are ints, so absent values read as 0. birthday is a long, while register_time is
     * a string.
     */
    private int sex;
    private long birthday;
    private String info;
    private String register_time;

    public String getLogin_sign() {
        return login_sign;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLogin_sign(String login_sign) {
        this.login_sign = login_sign;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
