/*
 * Carries a user's follow count, fans count and vip type, along with the response code and message
 * from BaseResult. Counts stay strings and are parsed with ParseUtils, defaulting to 0.
 */
package com.solmetec.library.base.bean.moment;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.utils.ParseUtils;

@Keep
public class UserRelationInfo extends BaseResult implements ConvertData<UserRelationInfo>{
    private String attentions_count; //关注数
    private String fans_count;//粉丝数
    private String vip_type;//漫画vip会员类型（1-普通会员 2-黑金会员）

    /**
     * Copies only the three relation fields; dst keeps its own code and message.
     */
    public void copyTo(UserRelationInfo dst) {
        dst.fans_count = this.fans_count;
        dst.attentions_count = this.attentions_count;
        dst.vip_type = this.vip_type;
    }

    public int getFansCount() {
        return ParseUtils.parseIntOrDefault(fans_count,0);
    }

    public int getFollowCount() {
        return ParseUtils.parseIntOrDefault(attentions_count,0);
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setFansCount(int fansCount){
        fans_count = String.valueOf(fansCount);
    }

    public void setFollowCount(int followCount) {
        attentions_count = String.valueOf(followCount);
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public boolean isBlackGoldVip() {
        return TextUtils.equals(vip_type, "2")?true:false;
    }

    public boolean isPtGoldVip() {
        return TextUtils.equals(vip_type, "1")?true:false;
    }

    /**
     * Without a data key, this object itself gets code and message and is returned, keeping any
     * counts it already had. With data, Gson builds a fresh instance from that object by matching
     * keys to field names such as fans_count, and code and message are then set on it.
     */
    @Override
    public UserRelationInfo convert(JsonElement jsonObject) throws Exception {
        JsonObject jsonObj = jsonObject.getAsJsonObject();
        String code = jsonObj.get("code").getAsString();
        String message = jsonObj.get("message").getAsString();
        UserRelationInfo result;
        if (!jsonObj.has("data")) {
            setCode(code);
            setMessage(message);
            result = this;
        }else{
            JsonObject data = jsonObj.get("data").getAsJsonObject();
            result = new Gson().fromJson(data, UserRelationInfo.class);
            result.setMessage(message);
            result.setCode(code);
        }
        return result;
    }
}
