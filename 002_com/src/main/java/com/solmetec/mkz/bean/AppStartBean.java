/*
 * Holds the device udid and server time returned at app start, and turns the raw response JSON
 * into an instance through convert.
 */
package com.solmetec.mkz.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

import java.io.Serializable;

/**
 * app启动的时获得设备的udid
 */
public class AppStartBean extends BaseResult implements ConvertData<AppStartBean>,Serializable {
    private String device_udid;
    private String server_time;

    public String getDevice_udid() {
        return device_udid;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setDevice_udid(String device_udid) {
        this.device_udid = device_udid;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    @Override
    public AppStartBean convert(JsonElement jsonElement) throws Exception {
        JsonObject object = jsonElement.getAsJsonObject();
        String code = object.get("code").getAsString();
        String message = object.get("message").getAsString();
        AppStartBean appStartBean;
        if(object.has("data")) {
            JsonObject dataObject = object.get("data").getAsJsonObject();
            Gson gson = new Gson();
            appStartBean = gson.fromJson(dataObject, AppStartBean.class);
            appStartBean.setMessage(message);
            appStartBean.setCode(code);
        }else {
            appStartBean= this;
            appStartBean.setCode(code);
            appStartBean.setMessage(message);
        }
        return appStartBean;
    }
}
