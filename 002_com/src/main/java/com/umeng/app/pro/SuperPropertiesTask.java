/*
 * Builds a JSON object of user, app, device and network properties and registers it with the
 * Sensors analytics SDK as super properties, which the SDK attaches to later events. The
 * constructor turns the network code into a carrier label. run reads the rest from DeviceInfo,
 * Build and the application context at the time it executes.
 */
package com.umeng.app.pro;

import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * sensors数据超级属性上传
 **/

public class SuperPropertiesTask implements Runnable {

    private String uid;
    private String deviceId;
    private String carrier;
    private String country;
    private String region;
    private String city;
    private String oaid;

    public SuperPropertiesTask(String uid , String deviceId , String oaid , String mnc){
        this.uid = uid;
        this.deviceId = deviceId;
        this.oaid = oaid;
        carrier = parseCarrier(mnc);
    }

    /**
     * 运营商
     */
    private String parseCarrier(String mnc){
        // Matches by prefix on the codes 46000, 46001, 46002 and 46003, or exactly on 1, 2 or 3.
        // E.g. a code starting 46002 gives cmcc, 99 gives other, and null gives the empty string.
        String carrier = "";
        if (mnc == null) return carrier;
        if (mnc.startsWith("46000") || mnc.startsWith("46002") || TextUtils.equals("1", mnc)) {  //中国移动
            carrier = "cmcc";
        } else if (mnc.startsWith("46001") || TextUtils.equals("2", mnc)) {  //中国联通
            carrier = "unicom";
        } else if (mnc.startsWith("46003") || TextUtils.equals("3", mnc)) {  //中国电信
            carrier = "telecom";
        }else{
            carrier = "other";
        }
        return carrier;
    }

    @Override
    public void run() {
        // A failure while filling the object stops the filling, but the object built so far is
        // still registered below.
        JSONObject propertyJson = new JSONObject();
        try {
            if(!TextUtils.isEmpty(uid)){
                propertyJson.put("uid", uid);
            }
            propertyJson.put("appName", "comic_app");
            propertyJson.put("app_version", DeviceInfo.osVersion);
            propertyJson.put("channel", DeviceInfo.appKey);
            propertyJson.put("device_type", "app");
            propertyJson.put("device_id", deviceId);
            propertyJson.put("screen_width" , String.valueOf(DeviceInfo.screenWidth));
            propertyJson.put("screen_height", String.valueOf(DeviceInfo.screenHeight));
            propertyJson.put("os", "Android");
            propertyJson.put("os_version" , Build.VERSION.RELEASE);
            propertyJson.put("device_brand" , Build.BRAND);
            propertyJson.put("device_model" , Build.MODEL);
            propertyJson.put("oaid" , oaid);
            propertyJson.put("access", NetworkUtils.getAccessType(BaseApplication.getInstance()));
            // Reading the Android ID has its own catch, so a failure there only leaves out
            // androidID and the remaining properties are still added.
            try {
                String androidId = SensorsDataUtils.getAndroidID(BaseApplication.getInstance());
                if(!TextUtils.isEmpty(androidId))
                    propertyJson.put("androidID" , androidId);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            propertyJson.put("carrier", carrier);
            if(!TextUtils.isEmpty(country))
                propertyJson.put("country", country);
            if(!TextUtils.isEmpty(region))
                propertyJson.put("region", region);
            // city is put without an empty check; org.json's put removes the key when the value is
            // null.
            propertyJson.put("city", city);


        }catch (Throwable e){
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(propertyJson);
    }
}
