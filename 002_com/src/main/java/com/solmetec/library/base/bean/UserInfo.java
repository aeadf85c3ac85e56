/*
 * Models a user profile read from JSON and turns a response envelope into one. convert reads code
 * and message from the top level. When a data object is present, it builds a fresh instance from
 * that object with Gson; otherwise it records code and message on itself. Most flags are "1"/"0"
 * strings that boolean helpers interpret, and the two time getters multiply stored values by 1000.
 * copyTo writes this profile's fields into another instance.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.solmetec.library.utils.StringUtils2;

@Keep
public class UserInfo extends BaseResult implements ConvertData<UserInfo> {

    private String mobile;
    private String username;
    private String nickname;
    /**
     * Gson fills canModifyName from the JSON key username_x, not from the field name.
     */
    @SerializedName("username_x")
    private String canModifyName;
    private String avatar;
    private String avatar_pendant;//头像框
    private String sex;
    private String citycode;
    private String cityname;
    private String birthday;
    /**
     * needSetNewPassword returns true only when this field holds "1".
     */
    private String password_x;
    private String identify;
    private String is_author;
    private String is_first_vip;
    private String is_first_sign_pay;
    private String role;
    private String signd_type;
    private String register_time; //注册时间
    private String theme_id; //主题id
    /**
     * These initializers run in the implicit no-argument constructor, which Gson calls. A response
     * that lacks status or is_young therefore keeps "1".
     */
    private String status = "1";//用户状态：1-正常，9、10-异常
    private String is_young = "1";//是否属于青少年模式用户

    /**
     * Assigns each field in turn into the given instance, which must be non-null. The strings are
     * shared references rather than copies. The code and message inherited from BaseResult are not
     * assigned.
     */
    public void copyTo(UserInfo userInfo) {
        userInfo.mobile = mobile;
        userInfo.username = username;
        userInfo.nickname = nickname;
        userInfo.canModifyName = canModifyName;
        userInfo.avatar = avatar;
        userInfo.avatar_pendant = avatar_pendant;
        userInfo.sex = sex;
        userInfo.citycode = citycode;
        userInfo.cityname = cityname;
        userInfo.birthday = birthday;
        userInfo.password_x = password_x;
        userInfo.identify = identify;
        userInfo.is_author = is_author;
        userInfo.is_first_vip = is_first_vip;
        userInfo.is_first_sign_pay = is_first_sign_pay;
        userInfo.signd_type = signd_type;
        userInfo.register_time = register_time;
        userInfo.theme_id = theme_id;
        userInfo.status = status;
        userInfo.is_young = is_young;
    }


    public String getAvatar_pendant() {
        return avatar_pendant;
    }

    public void setAvatar_pendant(String avatar_pendant) {
        this.avatar_pendant = avatar_pendant;
    }

    /**
     * Returns 0 when the field is null or "". Otherwise it parses the string as a long and
     * multiplies by 1000, so "1600000000" becomes 1600000000000. A non-numeric value throws
     * NumberFormatException to the caller.
     */
    public long getRegister_time() {
        if (TextUtils.isEmpty(register_time)) {
            return 0;
        }
        Long.parseLong(register_time);
        return Long.parseLong(register_time) * 1000;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCanModifyUserName() {
        return canModifyName;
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

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * 获取用户生日的时间戳
     */
    public long getBirthdayTimeInMillions() {
        // Parse failures, including a null birthday, are swallowed and leave 0, so the result is 0
        // * 1000 = 0. For example, "946684800" returns 946684800000.
        long birthdayLong = 0;
        try {
            birthdayLong = Long.parseLong(birthday);
        } catch (NumberFormatException e) {
        }

        birthdayLong = birthdayLong * 1000;
        return birthdayLong;
    }

    public void setPasswordX(String password_x) {
        this.password_x = password_x;
    }

    /**
     * Stores the flag as "1" or "0", which isIdentify reads back by checking for "1".
     */
    public void setIdentify(boolean identify) {
        if (identify) {
            this.identify = "1";
        } else {
            this.identify = "0";
        }
    }

    /**
     * 是否已经实名认证过了
     */
    public boolean isIdentify() {
        return TextUtils.equals(identify, "1");
    }

    /**
     * Uses the same "1"/"0" encoding that isAuthor checks, and it writes the same field as
     * setIs_author.
     */
    public void setIsAuthor(boolean isAuthor) {
        if (isAuthor) {
            this.is_author = "1";
        } else {
            this.is_author = "0";
        }
    }

    public String getIs_author() {
        return is_author;
    }

    public void setIs_author(String is_author) {
        this.is_author = is_author;
    }

    /**
     * Any value other than "1", including null, gives false.
     */
    public boolean needSetNewPassword() {
        return "1".equals(password_x);
    }

    public void setCanModifyName(String canModifyName) {
        this.canModifyName = canModifyName;
    }

    /**
     * canModifyName has three outcomes: "1" allows a change, "2" forbids one, and any other value
     * makes both this method and canNotModifyUserName return false.
     */
    public boolean canModifyUserName() {
        return "1".equals(canModifyName);
    }

    public boolean canNotModifyUserName() {
        return "2".equals(canModifyName);
    }

    /**
     * 是否未绑定手机
     */
    public boolean isNotBindedMobile() {
        // Null, "" and "0" all count as no bound mobile.
        return TextUtils.isEmpty(mobile) || "0".equals(mobile);
    }

    public boolean isAuthor() {
        return TextUtils.equals(is_author, "1");
    }

    /**
     * The top-level code and message keys must exist, because a missing key makes get return null
     * and the getAsString call then fails. With a data object, the result is a new instance and
     * this one is unchanged. Without one, this instance is updated and returned, so callers must
     * use the returned value.
     */
    @Override
    public UserInfo convert(JsonElement rawData) throws Exception {

        JsonObject jsonObject = rawData.getAsJsonObject();

        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();

        if (jsonObject.has("data")) {
            // data must be a JSON object; any other JSON type makes getAsJsonObject throw.
            JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
            // Each call creates its own Gson. The parsed instance holds only the fields present in
            // data, plus the field defaults.
            UserInfo result = new Gson().fromJson(dataObject, UserInfo.class);
            result.setMessage(message);
            result.setCode(code);
            return result;
        } else {
            setCode(code);
            setMessage(message);
        }

        return this;
    }

    public String getIs_first_vip() {
        return is_first_vip;
    }

    public void setIs_first_vip(String is_first_vip) {
        this.is_first_vip = is_first_vip;
    }

    public String getIs_first_sign_pay() {
        // An empty value is reported as "1", so callers never get null or "" from this getter.
        if (StringUtils2.isEmpty(is_first_sign_pay)) {
            return "1";
        }
        return is_first_sign_pay;
    }

    public void setIs_first_sign_pay(String is_first_sign_pay) {
        this.is_first_sign_pay = is_first_sign_pay;
    }

    public String getIs_young() {
        return is_young;
    }

    public void setIs_young(String is_young) {
        this.is_young = is_young;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getSignd_type() {
        return signd_type;
    }

    public void setSignd_type(String signd_type) {
        this.signd_type = signd_type;
    }

    public String getStatus() {
        return status;
    }

    /**
     * "1" counts as normal here, and "9" or "10" count as not normal in the next method. Any other
     * value, such as "2", makes both methods return false.
     */
    public boolean isStatusNormal() {
        return TextUtils.equals("1", status);
    }

    public boolean isStatusNotNormal() {
        return TextUtils.equals("9", status) || TextUtils.equals("10", status);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
