/*
 * Parses an update-check reply by hand. Code and message go into the inherited result fields. The
 * "data" object then supplies the two flag strings. Version, download link and description come
 * from "latest_data" or, failing that, from "gated_data", which also carries a condition object.
 * convert fills and returns the receiver itself rather than a new instance.
 */
package com.solmetec.mkz.bean.update;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

/**
 * 更新信息
 */
@Keep
public class AppUpdateInfo extends BaseResult implements ConvertData<AppUpdateInfo> {

    /**
     * Both flags stay null until convert runs, and TextUtils.equals with null is false, so
     * isLatest, isForceUdpate and showUpdate all return false until then.
     */
    private String is_latest;
    private String is_update;
    private String latestVersionName;
    private String updateLog;
    private String downloadUrl;
    private String currentVersionName;
    /**
     * convert never sets updateTime; only setUpdateTime writes it.
     */
    private long updateTime;
    private JsonObject meetConditionJson;

    public String getCurrentVersionName() {
        return currentVersionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public JsonObject getMeetConditionJson() {
        return meetConditionJson;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * is_update "1" means a forced update and "0" means an optional one; any other value, for
     * example "2", makes both this and showUpdate false.
     */
    public boolean isForceUdpate() {
        return TextUtils.equals(is_update, "1");
    }

    public boolean isLatest() {
        return TextUtils.equals(is_latest, "1");
    }

    public void setCurrentVersionName(String currentVersionName) {
        this.currentVersionName = currentVersionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsForceUdpate(String isForceUdpate) {
        this.is_update = isForceUdpate;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean showUpdate() {
        return TextUtils.equals(is_update, "0");
    }

    @Override
    public AppUpdateInfo convert(JsonElement element) throws Exception {
        JsonObject json = element.getAsJsonObject();
        // Both keys must be present, because JsonObject.get returns null for a missing key and the
        // getAsString call that follows would then throw.
        setCode(json.get("code").getAsString());
        setMessage(json.get("message").getAsString());
        if (!json.has("data")) {
            return this;
        }
        JsonObject data = json.get("data").getAsJsonObject();

        is_latest = data.get("is_latest").getAsString();
        is_update = data.get("is_update").getAsString();

        // When both blocks exist, latest_data is used. When neither exists, the version, link and
        // description fields keep whatever values they held before.
        if (data.has("latest_data")) {
            JsonObject jsonObject = data.get("latest_data").getAsJsonObject();
            latestVersionName = jsonObject.get("version").getAsString();
            downloadUrl = jsonObject.get("download_link").getAsString();
            updateLog = jsonObject.get("description").getAsString();
        } else if (data.has("gated_data")) {
            JsonObject jsonObject = data.get("gated_data").getAsJsonObject();
            latestVersionName = jsonObject.get("version").getAsString();
            downloadUrl = jsonObject.get("download_link").getAsString();
            updateLog = jsonObject.get("description").getAsString();
            // Only the gated path sets meetConditionJson, so it stays null for replies that carry
            // latest_data.
            meetConditionJson = jsonObject.get("meet_condition").getAsJsonObject();
        }
        return this;
    }
}
