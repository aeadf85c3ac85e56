/*
 * Wraps a draw backend and reports when drawing stops. Each draw records the clock time and
 * schedules a check delayMs later on the executor. The check runs under the object's lock: once
 * more than idleThresholdMs has passed since the last draw it calls onIdle, and otherwise it
 * schedules itself again. The scheduled flag keeps at most one check pending. Instances are made
 * only through the static create methods.
 */
package com.umeng.app.pro;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class IdleAwareDrawable<T extends DrawBackend> extends DrawBackendDelegate<T> {
    @Nullable
    private IdleListener listener;
    private final com.facebook.common.time.b clock;
    private final ScheduledExecutorService executor;
    private long delayMs;
    private long idleThresholdMs;
    /**
     * Volatile because draw writes it without the lock while the check reads it on the executor
     * thread.
     */
    private volatile long lastDrawTime;
    private boolean scheduled;
    private final Runnable scheduledRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (IdleAwareDrawable.this) {
                // Cleared first so that the reschedule below can queue a new check.
                IdleAwareDrawable.this.scheduled = false;
                if (IdleAwareDrawable.this.isIdle()) {
                    if (IdleAwareDrawable.this.listener != null) {
                        IdleAwareDrawable.this.listener.onIdle();
                    }
                } else {
                    IdleAwareDrawable.this.scheduleIdleCheck();
                }
            }
        }
    };

    public interface IdleListener {
        void onIdle();
    }

    private IdleAwareDrawable(@Nullable T drawable, @Nullable IdleListener listener2, com.facebook.common.time.b clock2, ScheduledExecutorService executor2) {
        super(drawable);
        this.scheduled = false;
        this.idleThresholdMs = 2000;
        this.delayMs = 1000;
        this.listener = listener2;
        this.clock = clock2;
        this.executor = executor2;
    }

    private synchronized void scheduleIdleCheck() {
        if (!this.scheduled) {
            this.scheduled = true;
            this.executor.schedule(this.scheduledRunnable, this.delayMs, TimeUnit.MILLISECONDS);
        }
    }

    private boolean isIdle() {
        // With the 2000 ms threshold and 1000 ms delay, a single draw at 0 is checked at 1000 and
        // at 2000, neither over the threshold, and is reported idle at 3000.
        return this.clock.now() - this.lastDrawTime > this.idleThresholdMs;
    }

    /**
     * The child serves as its own idle listener.
     */
    public static <T extends DrawBackend & IdleListener> DrawBackendDelegate<T> create(T child, com.facebook.common.time.b clock2, ScheduledExecutorService executor2) {
        return create(child, (IdleListener) child, clock2, executor2);
    }

    public static <T extends DrawBackend> DrawBackendDelegate<T> create(T child, IdleListener listener2, com.facebook.common.time.b clock2, ScheduledExecutorService executor2) {
        return new IdleAwareDrawable<>(child, listener2, clock2, executor2);
    }

    @Override
    public boolean draw(Drawable d, Canvas canvas, int level) {
        this.lastDrawTime = this.clock.now();
        boolean succeeded = super.draw(d, canvas, level);
        // A check is queued whether or not the draw succeeded.
        scheduleIdleCheck();
        return succeeded;
    }
}
