/*
 * Blends two ARGB colors channel by channel. Each int is written as an eight-digit hex string, and
 * its channels are parsed back and interpolated linearly. The blended channels are joined into a
 * new hex string, which Color.parseColor turns back into an int.
 */
package com.solmetec.library.utils;

import android.graphics.Color;

public class ColorUtils {

    public static int blendColors(int color1, int color2, float ratio) {
        // 补足8位ARGB，避免透明度较低的颜色丢失前导0
        String hex = blendHexColors(
                String.format("#%08x", color1),
                String.format("#%08x", color2),
                ratio);
        return Color.parseColor(hex);
    }

    private static String blendHexColors(String Ca, String Cb, float n) {
        int a = Integer.parseInt(Ca.substring(1, 3), 16);
        int r = Integer.parseInt(Ca.substring(3, 5), 16);
        int g = Integer.parseInt(Ca.substring(5, 7), 16);
        int b = Integer.parseInt(Ca.substring(7), 16);
        int a2 = Integer.parseInt(Cb.substring(1, 3), 16);
        int r2 = Integer.parseInt(Cb.substring(3, 5), 16);
        int g2 = Integer.parseInt(Cb.substring(5, 7), 16);
        int b2 = Integer.parseInt(Cb.substring(7), 16);
        //Ca --> n --> Cb 的渐变算法：
        a = (int) ((a2 - a) * n + a);
        r = (int) ((r2 - r) * n + r);
        g = (int) ((g2 - g) * n + g);
        b = (int) ((b2 - b) * n + b);
        return "#" + toTwoDigitHex(a) + toTwoDigitHex(r) + toTwoDigitHex(g) + toTwoDigitHex(b);
    }

    /**
     * 各色值转换为16进制
     */
    private static String toTwoDigitHex(int intDec) {
        //有些数值整型转16进制后原本是一位的，但是作为色值必须要两位
        String str = Integer.toHexString(intDec);
        return str.length() == 1 ? "0" + str : str;
    }
}
