/*
 * Rejects a tap that comes within 1000 ms of the last accepted tap, and keeps that time in one
 * static field shared by all callers; a rejected tap does not update it.
 */
package com.solmetec.library.utils;

/**
 * 类描述：点击处理工具类
 */
public final class ClickUtils {

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long curClickTime = TimeUtils.getNowMillis();
        if (Math.abs(curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            return true;
        } else {
            lastClickTime = curClickTime;
            return false;
        }
    }
}
