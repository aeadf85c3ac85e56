/*
 * Passed through AnalyticsReporter's report methods to each BehaviorBean via handleCallback.
 */
package com.welsara.business.analytics.api.report;

public class ReportCallback {

    public String getLabel() {
        throw null;
    }
}
