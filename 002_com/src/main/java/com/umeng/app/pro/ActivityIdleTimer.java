/*
 * Runs a FinishActivityListener for the held activity 300 seconds after construction or after the
 * latest restartTimeout call. Each restart cancels the pending task first, so at most one task
 * waits at a time. stop cancels it and shuts down the single-thread executor, after which the
 * executor rejects any further restartTimeout call.
 */
package com.umeng.app.pro;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 计时器
 *
 */
public final class ActivityIdleTimer {
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());

    private final Activity activity;

    private ScheduledFuture<?> timeoutFuture = null;

    public ActivityIdleTimer(Activity activity) {
        this.activity = activity;
        restartTimeout();
    }

    private void cancelTimeout() {
        if (timeoutFuture != null) {
            // Passing true interrupts the task if it has already started running.
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    public void restartTimeout() {
        cancelTimeout();
        timeoutFuture = executor.schedule(new FinishActivityListener(activity), 300L, TimeUnit.SECONDS);
    }

    public void stop() {
        cancelTimeout();
        executor.shutdown();
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // A daemon thread does not keep the process alive while a timeout is still pending.
            thread.setDaemon(true);
            return thread;
        }
    }
}
