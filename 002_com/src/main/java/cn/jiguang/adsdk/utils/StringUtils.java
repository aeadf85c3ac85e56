package cn.jiguang.adsdk.utils;

public class StringUtils {
    /** True for null and for a string that is empty after trimming. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
