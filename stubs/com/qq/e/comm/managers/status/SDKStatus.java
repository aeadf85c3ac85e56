// Stand-in for the GDT (Tencent ads) SDK's status (ad service; not rebuilt).
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
