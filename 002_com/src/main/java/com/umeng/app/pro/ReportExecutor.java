package com.umeng.app.pro;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the behaviour-report tasks (AnalyticsReporter's location and upload tasks) off the calling
 * thread. Written from AnalyticsReporter's calls: a(Runnable) hands a task on, a(ExecutorService)
 * replaces the executor. Until replaced, tasks run one after another on a single worker thread.
 */
public class ReportExecutor {

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public synchronized void a(Runnable task) {
        executor.execute(task);
    }

    /** Tasks handed on afterwards go to the given executor; the old one is not shut down. */
    public synchronized void a(ExecutorService executor) {
        this.executor = executor;
    }
}
