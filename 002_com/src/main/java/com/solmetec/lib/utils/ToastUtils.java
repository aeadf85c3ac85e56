package com.solmetec.lib.utils;

import android.widget.Toast;

import com.solmetec.library.base.BaseApplication;

/**
 * Short toasts from the older app version's screens, shown through the running application.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
