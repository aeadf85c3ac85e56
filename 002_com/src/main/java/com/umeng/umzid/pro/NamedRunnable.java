/*
 * Runs execute() with the current thread renamed to a name formatted once at construction, then
 * restores the previous name even if execute() throws.
 */
package com.umeng.umzid.pro;

public abstract class NamedRunnable implements Runnable {

    protected final String threadName;

    public NamedRunnable(String format, Object... args) {
        threadName = okhttp3.internal.Util.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    protected abstract void execute();
}
