package com.umeng.app.pro;

/**
 * Holds the behaviour-report timeout in seconds. Written from ReportConfig's call: getInstance() is the one
 * instance and setTimeoutSeconds(seconds) sets the timeout. Nothing in the tree reads it back.
 */
public class ReportTimeout {

    private static final ReportTimeout INSTANCE = new ReportTimeout();

    private volatile long timeoutSeconds;

    public static ReportTimeout getInstance() {
        return INSTANCE;
    }

    public void setTimeoutSeconds(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
