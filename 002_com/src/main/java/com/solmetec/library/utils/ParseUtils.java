package com.solmetec.library.utils;

import android.text.TextUtils;

public final class ParseUtils {

    /**
     * 将字符串安全的转换为Long
     * @param value 要转换的值
     * @param defaultValue 默认值
     * @return 转换后的值
     */
    public static long parseLong(String value, long defaultValue) {
        // Null, empty or non-numeric input returns defaultValue. Text outside the long range also
        // fails to parse and falls back.
        long result = defaultValue;
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            result = defaultValue;
        }
        return result;
    }
    
    /**
     * 将字符串安全的转换为int，并除以1000转化为秒输出
     * @param value 要转换的值
     * @param defaultValue 默认值
     * @return 转换后的值
     */
    public static int parseSecondsAsInt(String value, int defaultValue) {
        // The input is milliseconds. Example: "90500" gives 90. Non-empty text that is not a
        // number gives defaultValue.
        int multiplier = 1000;
        int result;
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Long division truncates toward zero before the cast to int, and the cast wraps for
            // very large values.
            result = (int) (Long.parseLong(value) / multiplier);
        } catch (NumberFormatException e) {
            result = defaultValue;
        }
        return result;
    }
    
    /**
     * 将字符串安全的转换为int，
     * @param value 要转换的值
     * @param defaultValue 默认值
     * @return 转换后的值
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        int result;
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // A leading "+" or "-" is accepted. Decimals such as "1.5" and surrounding spaces fall
            // back to defaultValue.
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * 将字符串安全的转换为float，
     *
     * @param value 要转换的值
     * @param defaultValue 默认值
     * @return 转换后的值
     */
    public static float parseFloatOrDefault(String value, float defaultValue) {
        float result;
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Float.parseFloat also accepts "NaN", "Infinity" and surrounding whitespace, so these
            // do not fall back.
            result = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            result = defaultValue;
        }
        return result;
    }

}
