package com.solmetec.mkz;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.common.utils.DisplayUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.umeng.socialize.UMShareAPI;
import com.solmetec.mkz.common.utils.broadcast.HistorySyncService;
import com.solmetec.mkz.service.AppServiceStarter;
import com.welsara.business.analytics.api.report.AnalyticsReporter;

/**
 * Start-up of the third-party SDKs and of the main process's own services. The SDKs that need the user's consent (analytics, push,
 * behaviour recording) start only after the privacy prompt was accepted; each step runs once
 * per process.
 */
public class SdkInitializer {
    private static boolean sdksStarted;
    private static boolean mainProcessStarted;
    private static boolean mainProcessSdksStarted;
    private static boolean pushStarted;

    /** The SDKs that every process uses, once consent is given. */
    public static synchronized void initSdks(Application application) {
        if (!sdksStarted) {
            sdksStarted = true;
            AnalyticsReporter.initialize(application);
            LogUtils.debug("SdkInitializer", "sdks started");
        }
    }

    /** Work of the main process that needs no consent. */
    public static synchronized void initMainProcess(Application application) {
        if (!mainProcessStarted) {
            mainProcessStarted = true;
            DisplayUtils.initDisplayInfo(application);
            DeviceInfo.appKey = getChannel(application);
            DeviceInfo.osVersion = getVersionName(application);
            // The websocket's heartbeat and connection services, and one history sync pass.
            AppServiceStarter.getInstance().start(application, Context.BIND_AUTO_CREATE);
            application.startService(new Intent(application, HistorySyncService.class));
            LogUtils.debug("SdkInitializer", "main process started");
        }
    }

    /** The SDKs that only the main process uses, once consent is given. */
    public static synchronized void initMainProcessSdks(Application application) {
        if (!mainProcessSdksStarted) {
            mainProcessSdksStarted = true;
            UMShareAPI.get(application);
            LogUtils.debug("SdkInitializer", "main process sdks started");
        }
    }

    /** Called when the user accepts the privacy prompt: everything that waited for consent. */
    public static void initAll(Application application) {
        initSdks(application);
        initMainProcessSdks(application);
    }

    public static synchronized void initJPush(Application application) {
        if (!pushStarted) {
            pushStarted = true;
            JPushInterface.init(application);
            LogUtils.debug("SdkInitializer", "push started");
        }
    }

    public static void initBehaviorRecording() {
        RecordUserBehavior.getInstance().reportDevice();
        LogUtils.debug("SdkInitializer", "behavior recording started");
    }

    /** The distribution channel from the manifest's UMENG_CHANNEL meta-data, or "". */
    public static String getChannel(Context context) {
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getString("UMENG_CHANNEL") != null ? metaData.getString("UMENG_CHANNEL") : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's version name, or "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
