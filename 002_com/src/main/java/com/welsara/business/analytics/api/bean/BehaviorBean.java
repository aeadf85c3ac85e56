/*
 * Holds one behaviour event plus user, device and network context, and serialises it as a JSON
 * object for reporting. from builds the context part from a ReportConfig and a ReportContext.
 * mergeFrom copies that context from another bean. toJson emits only the fields that hold a value.
 * The caller fills item, scene and behaviour fields through setters.
 */
package com.welsara.business.analytics.api.bean;

import android.text.TextUtils;

import com.welsara.business.analytics.api.report.ReportCallback;
import com.welsara.business.analytics.api.report.ReportConfig;
import com.welsara.business.analytics.api.report.ReportContext;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class BehaviorBean {

    private String itemId;

    private String traceId;

    private String moduleId;


    private String position;

    private String sceneId;

    //当前页面ID
    private String pageId;


    /**
     * Kept as a plain Object and handed to the JSON map as is.
     */
    private Object traceInfo;

    //当前行为类型 曝光 或 点击
    private String bhvType;

    private String bhvValue;

    private String bhvCriterion;


    private String itemType;

    //行为发生时间
    private String bhvTime;

    private String userId;

    //设备唯一标识
    private String deviceId;

    //app 平台
    private String platform;

    //app 版本号
    private String appVersion;

    //是否登录( 1 已登录 0 未登录 )
    private String login;

    //设备品牌机型
    private String deviceModel;

    //设备品牌
    private String deviceBrand;

    //网络类型
    private String netType;

    //客户端网络Ip
    private String ip;

    //上报来源
    private String reportSrc;


    //经度
    private String longitude;


    //纬度
    private String latitude;


    /**
     * Any value that is non-null and not equal to "" is put, so "NULL" or whitespace still goes
     * through.
     */
    private void putIfValid(Map<String, Object> target, String sourceKey, Object sourceValue) {
        if (sourceValue != null && !sourceValue.equals("")) {
            target.put(sourceKey, sourceValue);
        }

    }

    /**
     * False for null or empty. Otherwise true only when every character is an ASCII letter or
     * digit, e.g. "ab12" true, "ab-12" false.
     */
    public static boolean isAlphanumeric(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.matches("^[a-z0-9A-Z]+$");
        }
        return false;
    }

    public void setBhvCriterion(String bhvCriterion) {
        this.bhvCriterion = bhvCriterion;
    }

    public void setBhvTime(String bhvTime) {
        this.bhvTime = bhvTime;
    }

    public void setBhvType(String bhvType) {
        this.bhvType = bhvType;
    }

    public void setBhvValue(String bhvValue) {
        this.bhvValue = bhvValue;
    }

    public String getIp() {
        return this.ip;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public void setLogin(String login) {
        this.login = login;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setReportSrc(String reportSrc) {
        this.reportSrc = reportSrc;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Fields are added in this fixed order. Unset or empty ones are left out, so a bean with
     * nothing set yields an empty object.
     */
    public JSONObject toJson() {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        putIfValid(linkedHashMap, "item_id", this.itemId);
        putIfValid(linkedHashMap, "item_type", this.itemType);
        putIfValid(linkedHashMap, "scene_id", this.sceneId);
        putIfValid(linkedHashMap, "trace_info", this.traceInfo);
        putIfValid(linkedHashMap, "bhv_type", this.bhvType);
        putIfValid(linkedHashMap, "bhv_value", this.bhvValue);
        putIfValid(linkedHashMap, "bhv_criterion", this.bhvCriterion);
        putIfValid(linkedHashMap, "module_id", this.moduleId);
        putIfValid(linkedHashMap, "page_id", this.pageId);
        putIfValid(linkedHashMap, "position", this.position);
        putIfValid(linkedHashMap, "trace_id", this.traceId);
        putIfValid(linkedHashMap, "bhv_time", this.bhvTime);
        putIfValid(linkedHashMap, "user_id", this.userId);
        putIfValid(linkedHashMap, "device_id", this.deviceId);
        putIfValid(linkedHashMap, "platform", this.platform);
        putIfValid(linkedHashMap, "app_version", this.appVersion);
        putIfValid(linkedHashMap, "login", this.login);
        putIfValid(linkedHashMap, "device_model", this.deviceModel);
        putIfValid(linkedHashMap, "device_brand", this.deviceBrand);
        putIfValid(linkedHashMap, "net_type", this.netType);
        putIfValid(linkedHashMap, "ip", this.ip);
        putIfValid(linkedHashMap, "report_src", this.reportSrc);
        putIfValid(linkedHashMap, "longitude", this.longitude);
        putIfValid(linkedHashMap, "latitude", this.latitude);

        return new JSONObject(linkedHashMap);


    }

    public String getBhvTime() {
        return this.bhvTime;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLogin() {
        return this.login;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getNetType() {
        return this.netType;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getReportSrc() {
        return this.reportSrc;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Case-sensitive comparison; a null bhvType gives false.
     */
    public boolean isExposure() {
        return "exposure".equals(this.bhvType);
    }

    public void setTraceInfo(Object obj) {
        this.traceInfo = obj;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Maps config values into fields as the code pairs them: account id to userId, session id to
     * deviceId, channel to deviceModel, server URL to deviceBrand, and context version to
     * reportSrc. The sampled flag becomes "1" or "0" for login and is unboxed, so getSampled must
     * not return null. Both arguments must be non-null.
     */
    public static BehaviorBean from(ReportConfig userConfig, ReportContext BehaviorConfig) {
        BehaviorBean bean = new BehaviorBean();
        bean.setUserId(userConfig.getAccountId());
        bean.setDeviceId(userConfig.getSessionId());
        bean.setPlatform(userConfig.getPlatform());
        bean.setAppVersion(userConfig.getAppVersion());
        bean.setDeviceModel(userConfig.getChannel());
        bean.setLogin(userConfig.getSampled().booleanValue() ? "1" : "0");
        bean.setDeviceBrand(userConfig.getServerUrl());
        bean.setNetType(BehaviorConfig.getNetType());
        bean.setIp(BehaviorConfig.getIp());
        bean.setReportSrc(BehaviorConfig.getVersion());
        bean.setLongitude(BehaviorConfig.getLongitude());
        bean.setLatitude(BehaviorConfig.getLatitude());
        return bean;
    }

    /**
     * Copies only the context fields; item, scene, trace and behaviour fields are untouched. Each
     * copied field is overwritten even with null, except netType. netType is kept when the source
     * value is null, empty or the literal NULL; e.g. source "NULL" leaves an existing "wifi" in
     * place.
     */
    public void mergeFrom(BehaviorBean source) {
        setUserId(source.getUserId());
        setDeviceId(source.getDeviceId());
        setPlatform(source.getPlatform());
        setAppVersion(source.getAppVersion());
        setDeviceModel(source.getDeviceModel());
        setDeviceBrand(source.getDeviceBrand());
        setLogin(source.getLogin());
        String netType = source.getNetType();
        if (netType != null && !"".equals(netType) && !"NULL".equals(netType)) {
            setNetType(netType);
        }
        setIp(source.getIp());
        setReportSrc(source.getReportSrc());
        setLongitude(source.getLongitude());
        setLatitude(source.getLatitude());
    }

    public void handleCallback(ReportCallback reportCallback) {
        if (reportCallback != null) {
            reportCallback.getLabel();
            throw null;
        }
    }
}
