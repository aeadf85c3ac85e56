/*
 * Parses the response of a create-shake call. convert reads code and message from the top-level
 * JSON object; when a data object is present it builds a new bean from that object with Gson and
 * copies code and message onto it. Otherwise it stores them on this instance and returns it.
 */
package com.midafen.shake.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

public class CreateShakeBean extends BaseResult implements ConvertData<CreateShakeBean> {
    private String gallery_id;

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    @Override
    public CreateShakeBean convert(JsonElement jsonElement) throws Exception {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();
        // Gson fills only gallery_id and the base fields from data, while code and message live in
        // the outer object, so they are set after parsing.
        if (jsonObject.has("data")) {
            JsonObject dataJson = jsonObject.get("data").getAsJsonObject();
            CreateShakeBean bean = new Gson().fromJson(dataJson, CreateShakeBean.class);
            bean.setMessage(message);
            bean.setCode(code);
            return bean;
        }
        setCode(code);
        setMessage(message);
        return this;
    }
}
