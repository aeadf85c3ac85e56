/*
 * Runnable that, when run, reports a subscribe or unsubscribe event for the given target id
 * through the analytics reporter; the state and id are fixed at construction.
 */
package com.umeng.app.pro;

import com.welsara.business.analytics.api.report.AnalyticsReporter;

public class SubscribeReportTask implements Runnable {
    /**
     * 目的地的订阅状态
     */
    private boolean subscribe;
    /**
     * 目的地Id
     */
    private String targetId;

    public SubscribeReportTask(boolean isSubscribe, String destinationId) {
        subscribe = isSubscribe;
        targetId = destinationId;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportSelfHold(targetId, "user", "", null,
                subscribe ? "subscribe" : "unsubscribe", "1", "1", null);
    }
}
