// Stand-in for the Baidu mobads SDK's settings (ad service; not rebuilt).
package com.baidu.mobads;

public class AdSettings {

    private static boolean supportHttps;

    public static void a(boolean https) {
        supportHttps = https;
    }
}
