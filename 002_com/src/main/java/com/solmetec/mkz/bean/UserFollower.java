/*
 * Holds a user's profile fields and follow flag as Gson reads them, keeping flags, counts and
 * birthday as strings. The boolean setters write "1" or "0", and the matching getters test for
 * exactly "1" through TextUtils.equals, so null reads as false.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.utils.ParseUtils;
import android.support.annotation.Keep;
import android.text.TextUtils;


@Keep
public class UserFollower {

    private String uid;
    private String username;
    private String avatar;
    private String sex;
    private String is_vip;
    private String birthday;
    private String city_name;
    private String is_follow;
    private String is_fans;
    private String fans_count;
    private String identify;

    public boolean isIdentity() {
        return TextUtils.equals(identify,"1");
    }

    public void setIsIdentity(boolean identity) {
        if(identity) {
            this.identify = "1";
        }else {
            this.identify = "0";
        }
    }

    /**
     * Backed by city_name, so JSON must use that key.
     */
    public String getCityname() {
        return city_name;
    }

    public void setCityname(String cityname) {
        this.city_name = cityname;
    }

    public int getFansCount() {
        // The count stays a string and is parsed with ParseUtils on every call.
        return ParseUtils.parseIntOrDefault(this.fans_count,0);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIsVip(boolean vip) {
        if(vip) {
            this.is_vip = "1";
        }else {
            this.is_vip = "0";
        }
    }

    public boolean isVip() {
        return TextUtils.equals(is_vip,"1");
    }

    /**
     * The stored number is multiplied by 1000, so "86400" gives 86400000. Null, empty or
     * non-numeric text makes parseLong throw NumberFormatException, and the method then returns 0.
     */
    public long getBirthdayTimeInMillions() {
        try {
            return Long.parseLong(this.birthday) * 1000L;
        }catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIsFollow(boolean follow) {
        if(follow) {
            this.is_follow = "1";
        }else {
            this.is_follow = "0";
        }
    }

    public boolean isFollow() {
        return TextUtils.equals(is_follow,"1");
    }
}
