/*
 * Turns a sign-status response into a bean. convert copies code and message onto the result. When
 * a data object is present, convert builds a fresh instance from it with Gson, so status comes
 * from that object.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

/**
 * h5签到用户状态实体类
 */

@Keep
public class UserSignStatus extends BaseResult implements ConvertData<UserSignStatus> {
    /**
     * 签到状态
     */
    private int status;

    /**
     * Returns 0 when the data object carried no status.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public UserSignStatus convert(JsonElement data) throws Exception {
        JsonObject jsonObject = data.getAsJsonObject();
        String code = jsonObject.get("code").getAsString();
        String msg = jsonObject.get("message").getAsString();
        if (jsonObject.has("data")) {
            JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
            UserSignStatus userSignStatus = new Gson().fromJson(jsonData, UserSignStatus.class);
            userSignStatus.setMessage(msg);
            userSignStatus.setCode(code);
            return userSignStatus;
        } else {
            // Without data, this instance is returned with the new code and message and its
            // earlier status.
            setCode(code);
            setMessage(msg);
        }
        return this;
    }
}
