/*
 * Parses a read-check response into this bean or a new one. convert copies the top-level code and
 * message onto the result. When a data object is present, convert lets Gson build the bean from
 * that object.
 */
package com.solmetec.mkz.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

public class ReadCheckBean extends BaseResult implements ConvertData<ReadCheckBean> {
    private String buy_status;
    private String key;
    private String value;

    public String getBuy_status() {
        // Null and empty both come back as "", so callers can compare the result without a null
        // check.
        if(TextUtils.isEmpty(buy_status)){
            return "";
        }
        return buy_status;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setBuy_status(String buy_status) {
        this.buy_status = buy_status;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }


    @Override
    public ReadCheckBean convert(JsonElement data) throws Exception {
        JsonObject jsonObject = data.getAsJsonObject();
        String code = jsonObject.get("code").getAsString();
        String msg = jsonObject.get("message").getAsString();
        // With data, a fresh instance is returned and this one is left untouched. Without data,
        // this instance gets code and message and is returned with its other fields unchanged.
        if (jsonObject.has("data")){
            JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
            ReadCheckBean readCheckBean = new Gson().fromJson(jsonData, ReadCheckBean.class);
            readCheckBean.setMessage(msg);
            readCheckBean.setCode(code);
            return readCheckBean;
        }else{
            setCode(code);
            setMessage(msg);
        }
        return this;
    }
}
