package com.umeng.app.pro;

import android.content.Context;

public class UserUtils {

    /**
     * Both methods delegate to the session manager for the given context.
     */
    public static boolean isLoggedIn(Context context) {
        return SessionManager.getInstance(context).isLoggedIn();
    }

    public static String getUserId(Context context) {
        String uid = SessionManager.getInstance(context).getUserId();
        return uid;
    }
}
