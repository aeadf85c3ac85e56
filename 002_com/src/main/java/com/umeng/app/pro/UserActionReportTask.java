package com.umeng.app.pro;

import com.welsara.business.analytics.api.report.AnalyticsReporter;

/**
 * Runnable that reports one user action (for example the device id with the carrier code), off
 * the caller's thread.
 */
public class UserActionReportTask implements Runnable {
    private final String uid;
    private final String channel;
    private final String value;
    private final String id;

    public UserActionReportTask(String uid, String channel, String value, String id) {
        this.uid = uid;
        this.channel = channel;
        this.value = value;
        this.id = id;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportSelfHold(uid, "user", channel, null, id, value, "1", null);
    }
}
