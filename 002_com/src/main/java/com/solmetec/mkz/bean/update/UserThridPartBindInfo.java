/*
 * Holds the user's email and, for three third-party accounts, a bind-status string and a nickname.
 * convert turns a reply into an instance. When "data" exists, Gson builds a new object from it,
 * and the envelope's code and message are copied onto that object. Otherwise the receiver takes
 * the code and message and is returned. copyTo overwrites the seven fields declared here in
 * another instance and leaves the inherited ones alone.
 */
package com.solmetec.mkz.bean.update;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

@Keep
public class UserThridPartBindInfo extends BaseResult implements ConvertData<UserThridPartBindInfo> {

    private String email;

    /**
     * Bind states are kept as strings, and only exactly "1" counts as bound, so null, "0" or
     * "true" all read as unbound.
     */
    private String qq_bind_status;

    private String wechat_bind_status;

    private String weibo_bind_status;

    private String qq_nickname;

    private String wechat_nickname;

    private String weibo_nickname;

    /**
     * References are assigned field by field, nulls included, so dest ends up matching these seven
     * fields exactly while keeping its own code and message.
     */
    public void copyTo(UserThridPartBindInfo dest){
        dest.email = email;
        dest.qq_bind_status = qq_bind_status;
        dest.wechat_bind_status = wechat_bind_status;
        dest.weibo_bind_status = weibo_bind_status;
        dest.qq_nickname = qq_nickname;
        dest.wechat_nickname = wechat_nickname;
        dest.weibo_nickname = weibo_nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getQqNickname() {
        return qq_nickname;
    }

    public String getWechatNickname() {
        return wechat_nickname;
    }

    public String getWeiboNickname() {
        return weibo_nickname;
    }


    public boolean isQqBind() {
        return "1".equals(qq_bind_status);
    }

    public boolean isWechatBind() {
        return "1".equals(wechat_bind_status);
    }

    public boolean isWeiboBind() {
        return "1".equals(weibo_bind_status);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setQqBindStatus(String qq_bind_status) {
        this.qq_bind_status = qq_bind_status;
    }

    public void setQqNickname(String qq_nickname) {
        this.qq_nickname = qq_nickname;
    }

    public void setWechatBindStatus(String wechat_bind_status) {
        this.wechat_bind_status = wechat_bind_status;
    }

    public void setWechatNickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public void setWeiboBindStatus(String weibo_bind_status) {
        this.weibo_bind_status = weibo_bind_status;
    }

    public void setWeiboNickname(String weibo_nickname) {
        this.weibo_nickname = weibo_nickname;
    }

    @Override
    public UserThridPartBindInfo convert(JsonElement element) throws Exception {
        JsonObject json = element.getAsJsonObject();
        // Both values are read before the branch so that either path can set them; a reply missing
        // either key throws here.
        String code = json.get("code").getAsString();
        String message = json.get("message").getAsString();
        if (json.has("data")) {
            JsonObject data = json.get("data").getAsJsonObject();
            // Gson matches the keys of the data object to fields by their exact snake_case names,
            // such as qq_bind_status; keys that match no field are ignored.
            UserThridPartBindInfo list = new Gson().fromJson(data, UserThridPartBindInfo.class);
            list.setMessage(message);
            list.setCode(code);
            return list;
        } else {
            setCode(code);
            setMessage(message);
            return this;
        }
    }
}
