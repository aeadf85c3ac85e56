/*
 * Static helpers for adapter code. logd and loge forward to Logger. The four report methods pass
 * their arguments unchanged to the ThirdAdDispatcher singleton, recording enqueue, fill with a
 * success flag, click and exposure for one config and oid.
 */
package cn.jiguang.unisdk.api;

import cn.jiguang.adsdk.log.Logger;
import cn.jiguang.unisdk.api.config.ThirdSDKConfig;
import cn.jiguang.unisdk.core.ThirdAdDispatcher;

public class JThirdUtils {

    public static void logd(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Logger.e(tag, msg);
    }

    public static void enq(ThirdSDKConfig config, long oid) {
        ThirdAdDispatcher.getInstance().reportEnqueue(config, oid);
    }

    public static void fil(ThirdSDKConfig config, long oid, boolean success){
        ThirdAdDispatcher.getInstance().reportFill(config, oid, success);
    }

    public static void cli(ThirdSDKConfig config, long oid, Object jclientInfo, Object pos, int platform){
        ThirdAdDispatcher.getInstance().reportClick(config, oid, jclientInfo, pos, platform);
    }

    public static void exp(ThirdSDKConfig config, long oid){
        ThirdAdDispatcher.getInstance().reportExposure(config, oid);
    }

}
