/*
 * Holds one chapter's content reply: pages, key and value, video id, buy status, read card count,
 * and the reply's code, message and success. Replies are parsed through convert. It builds a new
 * instance from the data object and then copies the frame fields from the root, so the instance
 * convert is called on is left unchanged.
 */
package com.solmetec.mkz.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.io.Serializable;
import java.util.List;

public class ComicContent implements Serializable, ConvertData<ComicContent> {
    private boolean success;
    private String key;
    private String value;
    private List<ChapterPage> pages;
    private String code;
    private String video_id;
    private String buy_status;
    private String message;
    private String chapterId;
    private ComicContent.ReadCardBean read_card;

    public boolean isSuccess() {
        return success;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public List<ChapterPage> getPages() {
        return pages;
    }

    public String getCode() {
        return code;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getBuy_status() {
        return buy_status;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public ComicContent.ReadCardBean getRead_card() {
        return read_card;
    }

    public static class ReadCardBean implements Serializable {
        private int num;

        public int getNum() {
            return num;
        }
    }

    /**
     * The chapter content keeps the answer frame: its code and message, and success for code "200";
     * the data object holds the content itself.
     */
    @Override
    public ComicContent convert(JsonElement json) {
        // The root must be a JSON object; otherwise getAsJsonObject throws IllegalStateException.
        JsonObject root = json.getAsJsonObject();
        JsonElement data = root.get("data");
        // A missing, null or non-object data gives an empty instance, so the result is never null.
        // Example: {"code":"200","message":"ok","data":[]} yields no pages, code "200" and success
        // true.
        ComicContent content = data != null && data.isJsonObject() ? new Gson().fromJson(data, ComicContent.class) : new ComicContent();
        // These fields are set after parsing, so a code or message inside data is overwritten by
        // the root's. Without a code key, code stays null and success is false.
        content.code = root.has("code") ? root.get("code").getAsString() : null;
        content.message = root.has("message") ? root.get("message").getAsString() : null;
        content.success = BaseResult.CODE_SUCCESS.equals(content.code);
        return content;
    }
}
