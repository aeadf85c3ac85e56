/*
 * Opens one fixed external comic app: if its package is installed it is launched through its
 * launch intent, otherwise a download URL is opened with a VIEW intent. isAppInstalled does the
 * check by asking the PackageManager for the package's ApplicationInfo.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solmetec.library.base.BaseApplication;

/**
 * 跳转APP的帮助类
 */
public final class AppLauncher {

    /**
     * 检查应用程序是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        boolean installed;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, so
            // reaching the next line means it is installed; flags 0 asks for no extra metadata.
            pm.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 拉起漫画客户端
     *
     * @param context 上下文
     */
    public static void openComicApp(Context context) {
        try {
            String packageName = "com.wbxm.icartoon";
            if (isAppInstalled(context, packageName)) {
                //如果已经安装客户端，那么直接拉起
                context.startActivity(BaseApplication.getInstance()
                        .getPackageManager().getLaunchIntentForPackage(packageName));
            } else {
                //如果没有安装客户端，那么打开应用下载页面
                String url = "http://apkdown.example/api/ChannelName/GetApkByChanne?packName=com.wbxm.icartoon&channeCode=mkz_kmh";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because the intent is started from the application context,
                // which has no task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                BaseApplication.getInstance().startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from the check or the launch is only logged, so the caller is not told
            // whether anything opened.
            LogUtils.debug(e.getMessage());
        }
    }
}
