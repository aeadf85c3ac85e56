/*
 * Both helpers ignore the context and forward to UserManager's login check and user id.
 */
package com.umeng.app.pro;

import android.content.Context;

import com.solmetec.library.utils.UserManager;

public class UserUtils {

    public static boolean isLoggedIn(Context context) {
        return UserManager.isLogin();
    }

    public static String getUserId(Context context) {
        return UserManager.getUserId();
    }
}
