/*
 * Describes one user in a follower or following list. Flags and counts are held as strings.
 * Boolean getters compare against "1" (or "2" for vip_type), and boolean setters write "1" or "0",
 * so any other value reads as false. Identity for equals and hashCode rests on uid alone.
 */
package com.solmetec.library.base.bean.moment;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.utils.ParseUtils;

@Keep
public class UserFollower {
    private String uid;
    private String username;
    private String avatar;
    private String avatar_pendant;
    private String city_name;//城市名称

    //以下参数为字符串表示
    private String sex;//性别
    private String vip_type;//vip类型
    private String is_vip;//是否是vip
    private String is_fans;//是否为粉丝
    private String fans_count;//粉丝数量
    private String is_follow;//是否关注
    private String is_author;//是否为作者
    private String birthday;//生日
    private String identify;//是否认证


    /**
     * Two followers are equal when uid is non-empty and matches; all other fields are ignored. A
     * null or empty uid makes an object equal to nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof UserFollower) {
            UserFollower other = (UserFollower) obj;
            if (!TextUtils.isEmpty(uid) && uid.equals(other.uid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses uid only, matching equals, so equal followers produce the same hash.
        return uid == null ? 0 : uid.hashCode();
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
     * Reads birthday as seconds and returns milliseconds: "1500" gives 1500000. A null or
     * non-numeric value gives 0, because Long.parseLong throws NumberFormatException and the catch
     * leaves birtTime at 0.
     */
    public long getBirthdayTimeInMillions(){
        long birtTime = 0;
        try {
             birtTime = Long.parseLong(birthday);
        }catch (NumberFormatException e){
        }
        return birtTime*1000l;
    }

    public String getCityname() {
        return city_name;
    }

    public int getFansCount() {
        return ParseUtils.parseIntOrDefault(fans_count, 0);
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAuthor() {
        return TextUtils.equals(is_author, "1")?true:false;
    }

    /**
     * isBlackGoldVip checks for "2" and isPtGoldVip checks for "1", so at most one of them is
     * true; null or any other code makes both false.
     */
    public boolean isBlackGoldVip() {
        return TextUtils.equals(vip_type, "2")?true:false;
    }

    public boolean isFollow() {
        return TextUtils.equals(is_follow, "1")?true:false;
    }

    public boolean isIdentity() {
        return TextUtils.equals(identify, "1")?true:false;
    }

    public boolean isPtGoldVip() {
        return TextUtils.equals(vip_type, "1")?true:false;
    }

    public boolean isVip() {
        return TextUtils.equals(is_vip, "1")?true:false;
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

    public void setCityname(String cityname) {
        this.city_name = cityname;
    }

    /**
     * Stores the count as text, so 12 becomes "12", which getFansCount turns back into 12.
     */
    public void setFans_count(int fans_count) {
        this.fans_count = fans_count+"";
    }

    public void setIsAuthor(boolean author) {
        if (author) {
            this.is_author = "1";
        }else{
            this.is_author = "0";
        }
    }

    public void setIsFollow(boolean follow) {
        if (follow) {
            this.is_follow = "1";
        }else {
            is_follow = "0";
        }
    }

    public void setIsIdentity(boolean identity) {
        if (identity) {
            this.identify = "1";
        }else {
            identify = "0";
        }
    }

    public void setIsVip(boolean vip) {
        if (vip) {
            this.is_vip = "1";
        }else {
            is_vip = "0";
        }
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
