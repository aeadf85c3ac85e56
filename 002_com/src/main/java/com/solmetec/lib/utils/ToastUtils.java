package com.solmetec.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.solmetec.library.base.BaseApplication;

/**
 * Short toasts from the older app version's screens, shown through its application (the running one unless
 * the older app handed its own in).
 */
public class ToastUtils {

    private static Context context;

    /** The older app version hands its Application in at start-up. */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(String text) {
        Toast.makeText(context != null ? context : BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
