/*
 * Abstract download listener that works in long byte counts. Subclasses must implement three
 * long-based progress methods and may override two optional hooks that do nothing by default. The
 * int-based callbacks from lf are overridden with empty bodies, so they never reach a subclass.
 */
package com.umeng.umzid.pro;

/**
 * Download callbacks with long byte counts; the int-based callbacks of the base class are ignored.
 */
public abstract class jf extends lf {

    /**
     * Long counts stay correct past the int limit of 2147483647 bytes, which int-based callbacks
     * would overflow.
     */
    protected abstract void a(ef task, long sofar, long total);

    protected void a(ef task,
                     String etag, boolean isContinue, long sofarBytes, long totalBytes) {

    }

    protected void a(ef task, Throwable e, int retryingTimes, long soFarBytes) {

    }

    protected abstract void b(ef task, long sofar, long total);

    protected abstract void c(ef task, long sofar, long total);

    /**
     * The int variants have empty bodies, so a subclass gets progress only through its long-based
     * methods.
     */
    @Override
    protected void pending(ef task, int soFarBytes, int totalBytes) {
        // ignore
    }

    @Override
    protected void connected(ef task,
                             String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        // ignore
    }

    @Override
    protected void progress(ef task, int soFarBytes, int totalBytes) {
        // ignore
    }

    @Override
    protected void paused(ef task, int soFarBytes, int totalBytes) {
        // ignore
    }

    @Override
    protected void retry(ef task,
                         Throwable ex, int retryingTimes, int soFarBytes) {
        // ignore
    }

}
