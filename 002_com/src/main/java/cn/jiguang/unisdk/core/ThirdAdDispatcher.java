/*
 * Single shared sink for third-party ad lifecycle reports, keyed by the request's oid and the
 * config's position id. Each report only writes a debug log line, so call order has no effect on
 * state.
 */
package cn.jiguang.unisdk.core;

import cn.jiguang.adsdk.log.Logger;
import cn.jiguang.unisdk.api.config.ThirdSDKConfig;

/**
 * Receives the third-party platforms' lifecycle reports (queued, filled, clicked, exposed) for
 * one ad request id and logs them.
 */
public class ThirdAdDispatcher {
    private static final String TAG = "ThirdAdDispatcher";
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ThirdAdDispatcher INSTANCE = new ThirdAdDispatcher();

    public static ThirdAdDispatcher getInstance() {
        return INSTANCE;
    }

    public void reportEnqueue(ThirdSDKConfig config, long oid) {
        Logger.d(TAG, "enqueue " + config.getPosId() + " oid:" + oid);
    }

    public void reportFill(ThirdSDKConfig config, long oid, boolean success) {
        Logger.d(TAG, "fill " + config.getPosId() + " oid:" + oid + " success:" + success);
    }

    /**
     * Only the position id and oid are logged; clientInfo, pos and platform are ignored.
     */
    public void reportClick(ThirdSDKConfig config, long oid, Object clientInfo, Object pos, int platform) {
        Logger.d(TAG, "click " + config.getPosId() + " oid:" + oid);
    }

    public void reportExposure(ThirdSDKConfig config, long oid) {
        Logger.d(TAG, "exposure " + config.getPosId() + " oid:" + oid);
    }
}
