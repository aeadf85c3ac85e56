/*
 * Gives apps the static calls that configure and start the self-served ad SDK. init reads the app
 * key from the manifest meta-data and passes it, null if absent, to ADManager, whose result it
 * returns.
 */
package cn.jiguang.adsdk.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jiguang.adsdk.AdContants;
import cn.jiguang.adsdk.comm.ADManager;
import cn.jiguang.adsdk.log.Logger;

/**
 * Entry of the self-served ad SDK: initialises ADManager with the app key from the manifest's
 * JPUSH_APPKEY meta-data.
 */
public class JSSPInterface {
    private static final String TAG = "JSSPInterface";

    public static void setDebugMode(boolean debug) {
        AdContants.DEBUG_MODE = debug;
    }

    public static boolean init(Context context) {
        String appKey = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all; appKey then
            // stays null.
            appKey = info.metaData == null ? null : info.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; on failure the key stays null and init
            // still runs.
            Logger.e(TAG, "package not found:" + e.getMessage());
        }
        return ADManager.getInstance().init(context, appKey);
    }
}
