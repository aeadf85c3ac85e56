package com.solmetec.lib.utils;

/**
 * Text checks of the older app version's screens.
 */
public class StringUtils {

    /**
     * True for null and "" (whitespace counts as text).
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isPassword(String text) {
        return text != null && text.matches("[A-Za-z0-9]{6,16}");
    }
}
