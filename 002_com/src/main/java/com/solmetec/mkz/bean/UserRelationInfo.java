/*
 * Holds a user's fans and following counts as strings and turns a whole API response into one.
 * Getters parse the counts with ParseUtils, and setters write them back in decimal, e.g.
 * setFansCount(25) stores "25". convert follows the same path as UserInfo.convert. A data object
 * yields a new instance carrying the top-level code and message, and without one this instance
 * takes them.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.utils.ParseUtils;
import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

@Keep
public class UserRelationInfo extends BaseResult implements ConvertData<UserRelationInfo>{

    private String fans_count;
    private String attentions_count;

    /**
     * Copies only these two count fields into the target.
     */
    public void copyTo(UserRelationInfo relationInfo) {
        relationInfo.fans_count = this.fans_count;
        relationInfo.attentions_count = this.attentions_count;
    }

    public int getFansCount(){
        return ParseUtils.parseIntOrDefault(this.fans_count,0);
    }

    public void setFansCount(int fansCount) {
        this.fans_count = String.valueOf(fansCount);
    }

    /**
     * Backed by the attentions_count field, so the JSON key is attentions_count rather than a
     * follow name.
     */
    public int getFollowCount(){
        return ParseUtils.parseIntOrDefault(this.attentions_count,0);
    }

    public void setFollowCount(int followCount) {
        this.attentions_count = String.valueOf(followCount);
    }

    @Override
    public UserRelationInfo convert(JsonElement data) throws Exception {
        final JsonObject jsonObject = data.getAsJsonObject();

        String code     = jsonObject.get("code").getAsString();
        String message  = jsonObject.get("message").getAsString();
        UserRelationInfo result = null;

        // 有 data 字段时从 data 中解析，否则沿用当前对象
        if(jsonObject.has("data")) {
            final JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
            result = new Gson().fromJson(jsonData,UserRelationInfo.class);
            result.setMessage(message);
            result.setCode(code);
        }
        else {
            setCode(code);
            setMessage(message);
            result = this;
        }

        return result;
    }
}
