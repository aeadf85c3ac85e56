/*
 * Named thread with a cooperative cancel flag; cancel() only sets it and never interrupts the
 * thread.
 */
package com.umeng.app.pro;

public class CancellableThread extends Thread {
    /**
     * Volatile, so a cancel from another thread is seen by the running thread.
     */
    volatile boolean cancelled;

    public CancellableThread(String name) {
        super(name);
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void cancel() {
        this.cancelled = true;
    }
}
