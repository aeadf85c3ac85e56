/*
 * Keeps one process-wide holder, created eagerly, that remembers the last Activity passed to
 * setActivity through a weak reference, so the holder does not keep it alive. It also checks
 * whether a service is running by matching its class name.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ActivityHolder {
    private static ActivityHolder instance = new ActivityHolder();
    private WeakReference<Activity> activityRef;

    private ActivityHolder() {
        new LinkedList<>();
    }

    public static ActivityHolder getInstance() {
        return instance;
    }

    /**
     * Returns null before the first setActivity call, and also after the referenced Activity has
     * been garbage-collected.
     */
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        } else {
            return null;
        }
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public boolean isServiceRunning(Context context, String className) {
        // 检查服务是否正在运行
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 entries the system reports are searched, and the name must equal the
        // service component's full class name exactly.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
