/*
 * Static holder for one Context. getContext returns whatever setContext last stored, or null
 * before the first call.
 */
package com.umeng.app.pro;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    public static void setContext(Context appContext) {
        context = appContext;
    }
    public static Context getContext() {
        return context;
    }
}
