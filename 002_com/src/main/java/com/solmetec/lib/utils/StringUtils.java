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
}
