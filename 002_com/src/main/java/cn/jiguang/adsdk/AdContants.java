package cn.jiguang.adsdk;

/**
 * Switches of the ad SDK. DEBUG_MODE is set through JUniADInterface.setDebugMode; skkDEBUG shows
 * toasts with the fetched ad's details.
 */
public class AdContants {
    public static boolean DEBUG_MODE = false;
    public static boolean skkDEBUG = false;
}
