/*
 * Two shared static ints: a maximum of 255 and a current value starting at 0.
 */
package com.umeng.app.pro;

public class DanmakuAlpha {

    public static int maxAlpha = 255;
    public static int alpha = 0;

}
