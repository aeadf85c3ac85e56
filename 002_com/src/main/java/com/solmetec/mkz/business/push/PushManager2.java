package com.solmetec.mkz.business.push;

import android.content.Context;

import com.solmetec.library.base.BaseApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * Turns the push service on or off as the user's push setting says, at login, logout, after a
 * phone binding and when the setting is saved.
 */
public final class PushManager2 {

    private static Context context() {
        return BaseApplication.getInstance();
    }

    public static void onLogin() {
        refresh();
    }

    public static void onLogout() {
        refresh();
    }

    public static void refresh() {
        if (PushNotifySettings.isPushNotifyEnabled(context())) {
            enablePush();
        } else {
            disablePush();
        }
    }

    public static void enablePush() {
        JPushInterface.resumePush(context());
    }

    public static void disablePush() {
        JPushInterface.stopPush(context());
    }
}
