package com.umeng.app.pro;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the behaviour-report tasks (AnalyticsReporter's location and upload tasks) off the calling
 * thread. Written from AnalyticsReporter's calls: execute(Runnable) hands a task on, setExecutor(ExecutorService)
 * replaces the executor. Until replaced, tasks run one after another on a single worker thread.
 */
public class ReportExecutor {

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    /** Tasks handed on afterwards go to the given executor; the old one is not shut down. */
    public synchronized void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }
}
