/*
 * Produces a device identifier and keeps it the same across calls and restarts. getInstallationId
 * checks the cached DeviceInfo.channel and the saved preference first, then an INSTALLATION file
 * in the cache directory. Only when both are empty does it create a new value. A value read from
 * the file, or a new one, goes to the preference and DeviceInfo.channel, and a new one is also
 * written to the file. A new value comes from DeviceInfo.networkType once the application is
 * initialized, otherwise from getDeviceIdentifier.
 */
package com.umeng.app.pro;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;

import java.io.File;
import java.util.UUID;

public class DeviceIdHelper {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns an empty string when there is no telephony service or the phone-state permission is
     * missing. getDeviceId itself may return null.
     */
    public static String getImei(Context context) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return imei;
        }
        if (DeviceConfig.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            imei = tm.getDeviceId();
        }
        return imei;
    }


    public static String getInstallationId(Context context) {
        String deviceId = DeviceInfo.channel == null ? "" : DeviceInfo.channel;
        // The cached DeviceInfo.channel is passed as the default for the saved "deviceId2" entry.
        deviceId = SpDataUtils.get("deviceId2", deviceId);
        if (StringUtils2.isEmpty(deviceId)) {
            File installationFile = new File(FileUtils.getCacheDirectory(context), "INSTALLATION");
            try {
                // A failed read is ignored and leaves the id empty, so a new one is made below.
                if (installationFile.exists()) {
                    deviceId = FileUtils.readFileToString(installationFile);
                }
            } catch (Exception e) {

            }
            if (StringUtils2.isEmpty(deviceId)) {
                if(BaseApplication.getInstance().isInitialized()){
                    deviceId = DeviceInfo.networkType;
                }else{
                    deviceId = getDeviceIdentifier(context);
                }
                try {
                    // A failed write is ignored, and the value is still saved to the preference
                    // below.
                    FileUtils.writeStringToFile(installationFile, deviceId);
                } catch (Exception e) {

                }
            }
            if(StringUtils2.isNotEmpty(deviceId)) {
                SpDataUtils.putAsync("deviceId2", deviceId);
            }
            // This is set only on this path. When the preference already held a value,
            // DeviceInfo.channel stays unchanged.
            DeviceInfo.channel = deviceId;
        }
        return deviceId;
    }

    public static String getDeviceIdentifier(Context context){
        String imei;
        try{
            // Any exception from getImei switches to the Android ID. An empty or null IMEI
            // returned without an exception skips the Android ID and goes straight to the random
            // fallback.
            imei = DeviceIdHelper.getImei(context);
        }catch (Exception e){
            imei = DeviceIdHelper.getAndroidId(context);
        }
        if(TextUtils.isEmpty(imei)){
            imei = generateFallbackId();
        }
        return imei;
    }

    public static String generateFallbackId() {
        // This is a random UUID, so each call gives a different value. The value stays stable only
        // because getInstallationId saves it.
        UUID androidId = UUID.randomUUID();
        String fullDeviceId = androidId.toString();
        if(StringUtils2.isNotEmpty(fullDeviceId)) {
            return fullDeviceId;
        }
        //Pseudo-Unique ID, 这个在同一个设备的同一版本的系统中是相同的
        String m_szDevIDShort =
                "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial;
        try {
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            //使用serial号
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            //取不到serial时使用固定值
            serial = "serial";
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

}
