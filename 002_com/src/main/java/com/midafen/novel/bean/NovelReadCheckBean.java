/*
 * Result of a chapter-read check. It combines the `BaseResult` code and message with key, value,
 * url and buy status taken from the response data. Two helpers test the code against fixed values.
 */
package com.midafen.novel.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

public class NovelReadCheckBean extends BaseResult implements ConvertData<NovelReadCheckBean> {

    /**
     * These statics are not `final`, so assigning to them changes what `isSlodOut` and
     * `isChapterError` match.
     */
    public static String SLOD_OUT_CODE = "105";//订阅章节已下架
    public static String CHAPTER_ERROR_CODE = "111";//章节错误


    private String key;

    private String value;

    private String url;

    private String buy_status;

    public String getBuy_status() {
        // Null and empty both become "", so callers can compare the value without a null check.
        return TextUtils.isEmpty(buy_status ) ? "" : buy_status;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    public boolean isChapterError() {
        return CHAPTER_ERROR_CODE.equals(getCode());
    }

    public boolean isSlodOut() {
        return SLOD_OUT_CODE.equals(getCode());
    }

    public void setBuy_status(String buy_status) {
        this.buy_status = buy_status;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public NovelReadCheckBean convert(JsonElement jsonElement) throws Exception {
        NovelReadCheckBean novelReadCheckBean = null;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String errorCode = jsonObject.get("code").getAsString();
        String errorMessage = jsonObject.get("message").getAsString();
        // With data present, Gson builds a new bean from it and the outer code and message are
        // copied onto it, so the returned object is not this one. A data value that is not an
        // object, including JSON null, makes `getAsJsonObject` throw.
        if (jsonObject.has("data")) {
            JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
            novelReadCheckBean = new Gson().fromJson(dataObject, NovelReadCheckBean.class);
            novelReadCheckBean.setMessage(errorMessage);
            novelReadCheckBean.setCode(errorCode);
        } else {
            // Without data, this instance takes the code and message and is returned itself.
            setCode(errorCode);
            setMessage(errorMessage);
            novelReadCheckBean = this;
        }
        return novelReadCheckBean;
    }
}
