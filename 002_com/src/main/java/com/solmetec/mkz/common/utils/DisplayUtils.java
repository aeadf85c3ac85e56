/*
 * Screen helpers. initDisplayInfo copies the current display metrics and device identifiers into
 * DeviceInfo's shared static fields, while getScreenWidth and getScreenHeight read the live
 * metrics on every call.
 */
package com.solmetec.mkz.common.utils;

import android.content.Context;

import com.umeng.app.pro.DeviceIdHelper;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StringUtils2;

/**
 * 屏幕工具类
 */

public final class DisplayUtils extends com.solmetec.library.utils.DisplayUtils {


    /**
     * 初始化屏幕信息和设备标识
     */
    public static void initDisplayInfo(Context context) {
        DeviceInfo.displayMetrics = context.getResources().getDisplayMetrics();
        DeviceInfo.screenWidth = DeviceInfo.displayMetrics.widthPixels;
        DeviceInfo.screenHeight = DeviceInfo.displayMetrics.heightPixels;
        DeviceInfo.screenDensity = DeviceInfo.displayMetrics.density;
        // The inherited cacheDir becomes height*width. For example, a screen 1920 pixels high and
        // 1080 wide gives 1920*1080.
        cacheDir = DeviceInfo.screenHeight + "*" + DeviceInfo.screenWidth;

        DeviceInfo.channel = DeviceIdHelper.getInstallationId(context);
        String deviceUdid = PrefsUtils.getDefaultPrefs(context).getString("deviceUdid", "");
        // sessionId changes only when a non-empty deviceUdid is stored in the default prefs;
        // otherwise it keeps its previous value.
        if (StringUtils2.isNotEmpty(deviceUdid)) {
            DeviceInfo.sessionId = deviceUdid;
        }
    }

    public static int getScreenWidth(Context context) {
        // A null context gives 0 instead of throwing.
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    public static int getScreenHeight(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().heightPixels : 0;
    }


}
