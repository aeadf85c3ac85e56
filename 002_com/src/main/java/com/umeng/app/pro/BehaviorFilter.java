package com.umeng.app.pro;

import com.welsara.business.analytics.api.bean.BehaviorBean;

/**
 * Decides whether an exposure event is uploaded (RecommendDataUploader asks only for exposures).
 * Written from that call: the app's own filter is not in the decompiled tree, so every exposure
 * is let through.
 */
public class BehaviorFilter {

    private static final BehaviorFilter INSTANCE = new BehaviorFilter();

    public static BehaviorFilter getInstance() {
        return INSTANCE;
    }

    public boolean shouldReport(BehaviorBean event) {
        return true;
    }
}
