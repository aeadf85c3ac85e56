/*
 * Removes a system property, ignoring any failure, and always returns an empty string.
 */
package com.umeng.app.pro;

public final class SystemPropertyUtil {
    public static String clearProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable e) {}
        return "";
    }
}
