/*
 * Describes another user's public profile as server text fields, with helpers that turn counts
 * into ints and "1"/"0" flags into booleans. Each boolean setter writes "1" or "0" and each int
 * setter writes its decimal string, so values set locally read back through the same getters as
 * parsed ones. The follow, fan, author and VIP checks compare text with TextUtils.equals, so a
 * null field reads as false.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

@Keep
public class OtherUserInfo implements Serializable {
    private String sex ;
    private String citycode ;
    private String cityname ;
    private String username ;
    private String attentions_count ;
    private String avatar ;
    private String avatar_pendant ;
    private String birthday ;
    private String nickname ;
    private String is_follow ;
    private String fans_count ;
    private String comic_count ;
    private String is_author ;
    private String is_fans ;
    private String is_vip;      // 是否vip漫画会员（0-否；1-是）
    private String vip_type;    // 会员类型

    public String getSex() {
        return sex;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Delegates to ParseUtils with default 0.
     */
    public int getAttentionsCount() {
        return ParseUtils.parseIntOrDefault(attentions_count,0);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_pendant() {
        return avatar_pendant;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Treats birthday as seconds and returns milliseconds, so "86400" gives 86400000. Null or
     * non-numeric text makes Long.parseLong throw NumberFormatException, which is caught, so the
     * result is 0.
     */
    public long getBirthdayTimeInMillions() {
        long time=0;
        try{
            time=Long.parseLong(birthday);
        }catch (NumberFormatException e){
            // 无法解析时按 0 处理
        }
        return time*1000;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isFollow() {
        return TextUtils.equals(is_follow, "1");
    }

    public int getFansCount() {
        return ParseUtils.parseIntOrDefault(fans_count,0);
    }

    /**
     * Empty or null comic_count returns 0 before ParseUtils is reached.
     */
    public int getComicCount() {
        if(TextUtils.isEmpty(comic_count)){
            return 0;
        }
        return ParseUtils.parseIntOrDefault(comic_count,0);
    }

    public boolean isAuthor() {
        return TextUtils.equals(is_author,"1");
    }

    public boolean isFans() {
        return TextUtils.equals(is_fans,"1");
    }

    public boolean isVip() {
        return TextUtils.equals(is_vip, "1");
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    /**
     * vip_type "2" marks this tier, and "1" marks the one tested by isPtGoldVip. Any other value,
     * including null, matches neither.
     */
    public boolean isBlackGoldVip() {
        return TextUtils.equals(vip_type, "2");
    }

    public boolean isPtGoldVip() {
        return TextUtils.equals(vip_type, "1");
    }

    /**
     * Stores the count as text, so 12 becomes "12", which getAttentionsCount parses back.
     */
    public void setAttentionsCount(int attentions_count) {
         this.attentions_count=attentions_count+"";
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_pendant(String avatar_pendant) {
        this.avatar_pendant = avatar_pendant;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setComicCount(int comic_count) {
        this.comic_count = comic_count+"";
    }

    public void setFansCount(int fans_count) {
        this.fans_count =fans_count+ "";
    }

    /**
     * Writes "1" for true and "0" for false, so isAuthor returns the value passed in. The other
     * boolean setters below follow the same mapping.
     */
    public void setIsAuthor(boolean is_author) {
        if (is_author) {
            this.is_author = "1";
        } else {
            this.is_author = "0";
        }
    }

    public void setIsFans(boolean is_fans) {
        if (is_fans) {
            this.is_fans = "1";
        } else {
            this.is_fans = "0";
        }
    }

    public void setIsFollow(boolean is_follow) {
        if (is_follow) {
            this.is_follow = "1";
        } else {
            this.is_follow = "0";
        }
    }

    /**
     * The is_vip value written here is read by isVip. It does not touch vip_type, so the tier
     * checks are unaffected.
     */
    public void setIsVip(boolean isVip){
        if(isVip){
            this.is_vip="1";
        }else{
            this.is_vip="0";
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
