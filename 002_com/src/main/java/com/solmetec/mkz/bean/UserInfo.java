/*
 * Holds a user's profile as Gson reads it, and also turns a whole API response into one. convert
 * takes the top-level code and message. It either builds a new UserInfo from the data object or,
 * when there is no data key, puts them onto this instance. Flags are strings tested against "1",
 * and copyTo pushes this object's fields into another instance.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

@Keep
public class UserInfo extends BaseResult implements ConvertData<UserInfo>{

    private String mobile;
    private String username;
    private String nickname;
    /**
     * Gson reads this from the "username_x" key, and canModifyUserName is true only when it is
     * "1".
     */
    @SerializedName(value = "username_x")
    private String canModifyName;
    private String avatar;
    private String sex;
    private String citycode;
    private String cityname;
    private String birthday;
    /**
     * "1" here makes needSetNewPassword true.
     */
    private String password_x;
    private String identify;
    private String is_author;
    private String is_first_vip;

    public String getIs_first_vip() {
        return is_first_vip;
    }

    public void setIs_first_vip(String is_first_vip) {
        this.is_first_vip = is_first_vip;
    }

    /**
     * Overwrites the target's fields with this object's values, nulls included; is_author is the
     * one field of this class not copied, so the target keeps its own.
     */
    public void copyTo(UserInfo userInfo) {
        userInfo.mobile = this.mobile;
        userInfo.username = this.username;
        userInfo.nickname = this.nickname;
        userInfo.canModifyName = this.canModifyName;
        userInfo.avatar = this.avatar;
        userInfo.sex = this.sex;
        userInfo.citycode = this.citycode;
        userInfo.cityname = this.cityname;
        userInfo.birthday = this.birthday;
        userInfo.password_x = this.password_x;
        userInfo.identify = this.identify;
        userInfo.is_first_vip = this.is_first_vip;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean canModifyUserName() {
        return "1".equals(this.canModifyName);
    }

    public void setCanModifyName(String canModifyName) {
        this.canModifyName = canModifyName;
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

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCityName() {
        return cityname;
    }

    public void setCityName(String cityname) {
        this.cityname = cityname;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * The stored number is multiplied by 1000, so "1000000" gives 1000000000; null or non-numeric
     * text yields 0 through the caught NumberFormatException.
     */
    public long getBirthdayTimeInMillions() {
        try {
            return Long.parseLong(this.birthday) * 1000L;
        }catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String name) {
        this.nickname = name;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public UserInfo convert(JsonElement data) throws Exception {
        final JsonObject jsonObject = data.getAsJsonObject();

        // Both keys must be present: JsonObject.get returns null for a missing key, and
        // getAsString on it then throws.
        String code     = jsonObject.get("code").getAsString();
        String message  = jsonObject.get("message").getAsString();
        UserInfo result = null;

        // 有 data 字段时从 data 中解析，否则沿用当前对象
        if(jsonObject.has("data")) {
            // A data key whose value is JSON null still passes has, and getAsJsonObject then
            // throws IllegalStateException.
            final JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
            // The result is a fresh object, so this instance is left unchanged on this path.
            result = new Gson().fromJson(jsonData,UserInfo.class);
            result.setMessage(message);
            result.setCode(code);
        }else {
            // Without data, this object keeps its other fields and only its code and message
            // change.
            setCode(code);
            setMessage(message);
            result = this;
        }

        return result;
    }

    public boolean needSetNewPassword() {
        return "1".equals(this.password_x);
    }

    public void setPasswordX(String passwordX) {
        this.password_x = passwordX;
    }

    public boolean isIdentify() {
        return TextUtils.equals(identify,"1");
    }

    public void setIdentify(boolean identify) {
        if(identify) {
            this.identify = "1";
        }else {
            this.identify = "0";
        }
    }
}
