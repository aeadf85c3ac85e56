/*
 * Fixed ad-type constants, each holding an integer code read through getCode; the constructor is
 * package-private, so only this package can create more.
 */
package com.umeng.app.pro;

public final class AdType2 {


    //开屏广告
    public static final AdType2 SPLASH = new AdType2(2, "splash");

    //信息流广告
    public static final AdType2 INFORMATION_FLOW = new AdType2(4, "informationFlow");

    //未知
    public static final AdType2 UNKNOWN = new AdType2(-1, "unknow");

    private final int code;

    AdType2(int code, String name) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
