// Stand-in for the Umeng share SDK's logger (not served by Maven Central): writes to logcat.
package com.umeng.socialize.utils;

public class Log {

    public static void e(String msg) {
        android.util.Log.e("umengsocial", msg);
    }
}
