/*
 * Detailed model of one shake gallery, filled from JSON by Gson. It holds the title, owner, cover,
 * creation time, status, description audio, recommendation state, page order, collect count and
 * pages, plus related user, statistics and status objects. convert unwraps an API response: it
 * parses the data object into a new ShakeInfo and moves the outer code and message onto it. Some
 * getters normalize values: getUid never returns null, getPageLists creates an empty list on
 * demand, and isOnRecomed reduces recom_status to a boolean.
 */
package com.midafen.shake.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.ShakeStatisticsInfo;
import com.solmetec.library.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ShakeInfo extends BaseResult implements Serializable, ConvertData<ShakeInfo> {

    /**
     * Related objects sent with the gallery; none is created by default, so each of their getters
     * can return null.
     */
    OtherUserInfo otherUserInfo;
    ShakeStatisticsInfo shakeStatisticsInfo;
    ShakeStatusBean shakeStatusBean;
    /**
     * title : 标题
     * uid : 1
     * cover : 封面
     * des_audio :
     * create_time : 摇科创建时间
     * recom_status : 是否推荐  1 推荐，0 未推荐
     * recom_start_time : 推荐开始时间
     */
    private String title;
    private String uid;
    private String cover;
    private long create_time;
    /**
     * Kept as the raw server string; no method here interprets its values.
     */
    private String status;//摇科状态
    private AudioBean des_audio;
    private String recom_status;
    private long recom_start_time;
    /**
     * Starts at 1, so when the JSON has no page_order, getPageOrder reports 1.
     */
    private int page_order = 1;
    private long shakeCollectcount;//摇科被收藏的次数
    /**
     * Can still be null after parsing; read it through getPageLists to get a list that is never
     * null.
     */
    List<ShakeHomePageBean> pageLists;
    private String tag_icon;

    public boolean isOnRecomed() {
        // Only the exact string "1" means recommended; null, empty, "0" and any other value all
        // give false.
        if (TextUtils.isEmpty(recom_status)) {
            return false;
        } else if ("1".equals(recom_status)) {
            return true;
        } else {
            return false;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPageOrder() {
        return page_order;
    }

    public void setPageOrder(int pageOrder) {
        this.page_order = pageOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        // A null or empty uid is returned as an empty string.
        if (StringUtils2.isEmpty(uid)) {
            return "";
        } else {
            return uid;
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getRecom_status() {
        return recom_status;
    }

    public void setRecom_status(String recom_status) {
        this.recom_status = recom_status;
    }

    public long getRecom_start_time() {
        return recom_start_time;
    }

    public void setRecom_start_time(long recom_start_time) {
        this.recom_start_time = recom_start_time;
    }

    /**
     * Returns the des_audio field; it has no setter, so only deserialization fills it.
     */
    public AudioBean getAudioBean() {
        return des_audio;
    }

    public OtherUserInfo getOtherUserInfo() {
        return otherUserInfo;
    }

    public void setOtherUserInfo(OtherUserInfo otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }

    public List<ShakeHomePageBean> getPageLists() {
        // The new list is stored in the field, so items added to the returned list stay on this
        // object.
        if (pageLists == null) {
            pageLists = new ArrayList<>();
        }
        return pageLists;
    }

    public void setPageLists(List<ShakeHomePageBean> pageLists) {
        this.pageLists = pageLists;
    }

    public ShakeStatisticsInfo getShakeStatisticsInfo() {
        return shakeStatisticsInfo;
    }

    public void setShakeStatisticsInfo(ShakeStatisticsInfo shakeStatisticsInfo) {
        this.shakeStatisticsInfo = shakeStatisticsInfo;
    }

    public long getShakeCollectcount() {
        return shakeCollectcount;
    }

    public void setShakeCollectcount(long shakeCollectcount) {
        this.shakeCollectcount = shakeCollectcount;
    }

    public ShakeStatusBean getShakeStatusBean() {
        return shakeStatusBean;
    }

    public void setShakeStatusBean(ShakeStatusBean shakeStatusBean) {
        this.shakeStatusBean = shakeStatusBean;
    }

    @Override
    public String toString() {
        return "ShakeInfo{" +
                "title='" + title + '\'' +
                ", uid='" + uid + '\'' +
                ", cover='" + cover + '\'' +
                ", create_time='" + create_time + '\'' +
                ", recom_status='" + recom_status + '\'' +
                ", recom_start_time='" + recom_start_time + '\'' +
                '}';
    }

    @Override
    public ShakeInfo convert(JsonElement jsonElement) throws Exception {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();
        // A data key holding JSON null is treated like a missing one, so that case never reaches
        // getAsJsonObject, which throws for JSON null. The code and message then stay on this
        // instance.
        if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
            JsonObject dataJson = jsonObject.get("data").getAsJsonObject();
            // Gson builds a new ShakeInfo from the inner object; code and message live in the
            // outer object, so they are copied on after parsing.
            ShakeInfo shaleInfo = new Gson().fromJson(dataJson, ShakeInfo.class);
            shaleInfo.setMessage(message);
            shaleInfo.setCode(code);
            return shaleInfo;
        }
        // Without data, the result is this instance carrying only code and message, so callers
        // should check the code before reading gallery fields.
        setCode(code);
        setMessage(message);
        return this;
    }

}
