package com.solmetec.library.utils;

import android.text.TextUtils;

/**
 * Checks of what the user types into the account forms.
 */
public final class ValidateUtils {

    /**
     * A phone number is 11 digits starting with 1.
     */
    public static boolean isInvalidPhone(String phone) {
        return TextUtils.isEmpty(phone) || !phone.matches("1\\d{10}");
    }

    /**
     * A password is 6 to 16 characters, without spaces.
     */
    public static boolean isInvalidPassword(String password) {
        return TextUtils.isEmpty(password) || !password.matches("\\S{6,16}");
    }
}
