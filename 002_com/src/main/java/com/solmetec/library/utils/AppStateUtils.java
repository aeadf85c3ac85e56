package com.solmetec.library.utils;

import android.content.Context;

/**
 * App-wide state read at start and on the home screen: the account, youth mode and home skin.
 */
public class AppStateUtils {

    public static String getUserId() {
        return UserManager.userId;
    }

    public static String getUserToken() {
        return UserManager.openId;
    }

    public static boolean isYoungMode() {
        return UserManager.isYouthMode();
    }

    /** The home tabs are skinned when the user picked a theme. */
    public static boolean isHomeSkin() {
        return UserManager.hasCustomTheme();
    }

    /** No adverts in youth mode. */
    public static boolean isAdAllowed(Context context) {
        return !UserManager.isYouthMode();
    }
}
