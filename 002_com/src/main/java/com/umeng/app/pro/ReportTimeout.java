package com.umeng.app.pro;

/**
 * Holds the behaviour-report timeout in seconds. Written from ReportConfig's call: b() is the one
 * instance and a(seconds) sets the timeout. Nothing in the tree reads it back.
 */
public class ReportTimeout {

    private static final ReportTimeout INSTANCE = new ReportTimeout();

    private volatile long timeoutSeconds;

    public static ReportTimeout b() {
        return INSTANCE;
    }

    public void a(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
