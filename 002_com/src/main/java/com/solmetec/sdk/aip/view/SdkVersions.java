/*
 * Version constants stored as doubles, plus getSdkVersion, which parses SDKStatus.getSDKVersion()
 * into a double so the two can be compared numerically.
 */
package com.solmetec.sdk.aip.view;

import com.qq.e.comm.managers.status.SDKStatus;

public class SdkVersions {
    /**
     * Because these are doubles, they order as decimals: 4.11 is below 4.9, and 4.172 is below
     * 4.2.
     */
    public static final double VERSION_4_1 = 4.1;
    public static final double VERSION_4_9 = 4.9;
    public static final double VERSION_4_11 = 4.11;
    public static final double VERSION_4_15 = 4.15;
    public static final double VERSION_4_17 = 4.17;
    public static final double VERSION_4_172 = 4.172;
    public static final double VERSION_4_174 = 4.174;
    public static final double VERSION_4_132 = 4.132;
    public static final double VERSION_4_191 = 4.191;
    public static final double VERSION_4_232 = 4.232;
    public static final double VERSION_4_27 = 4.27;
    public static final double VERSION_4_291 = 4.291;
    public static final double VERSION_4_31 = 4.31;
    public static final double VERSION_4_35 = 4.35;
    public static final double VERSION_4_33 = 4.33;
    public static final double VERSION_4_332 = 4.332;
    public static final double VERSION_4_333 = 4.333;
    public static final double VERSION_4_253 = 4.253;
    public static final double VERSION_4_37 = 4.37;
    
    public static double getSdkVersion() {
        String vs = SDKStatus.getSDKVersion();
        // Double.valueOf throws NumberFormatException for a string that is not one decimal number,
        // such as one with two dots. Nothing here catches it.
        return Double.valueOf(vs);
    }
}
