package com.solmetec.library.utils;

/**
 * Checks on numbers that arrive as text.
 */
public class NumberUtils {

    /** True for a non-empty string of ASCII digits only. */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
