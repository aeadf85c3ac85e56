package com.welsara.business.analytics.api.report;

/**
 * Behaviour report entry point of the analytics SDK (written from ScoreDialogFragment's call; the
 * tree did not hold it). Like the other analytics stand-ins it records nothing.
 */
public final class ReportHelper {

    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    private ReportHelper() {
    }

    /** One user action on an item (e.g. a rating); dropped. */
    public void report(String itemId, String itemType, String sceneId, String traceId, Object traceInfo,
                       String action, String value, String count, Object extra) {
    }
}
