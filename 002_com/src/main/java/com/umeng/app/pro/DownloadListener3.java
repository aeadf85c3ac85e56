/*
 * Declares the callbacks a download task reports through as it moves from pending, started and
 * connected to progress, then completion, pause or error. Subclasses must implement pending,
 * progress, completed, paused, error and warn. The other hooks, and both constructors, do nothing
 * here.
 */
package com.umeng.app.pro;

/**
 * Callbacks for status changes of a download task.
 */
public abstract class DownloadListener3 {

    public DownloadListener3() {
    }

    /**
     * The int argument is never read, so this builds the same listener as the no-argument
     * constructor.
     */
    public DownloadListener3(final int ignore) {
    }

    protected abstract void pending(DownloadTask2 task, int soFarBytes, int totalBytes);

    protected void started(DownloadTask2 task) {
    }

    protected void connected(DownloadTask2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    protected void retry(final DownloadTask2 task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
    }

    protected abstract void progress(DownloadTask2 task, int soFarBytes, int totalBytes);

    protected void blockComplete(DownloadTask2 task) throws Throwable {
    }

    protected abstract void completed(DownloadTask2 task);

    protected abstract void paused(DownloadTask2 task, int soFarBytes, int totalBytes);

    protected abstract void error(DownloadTask2 task, Throwable throwable);

    protected abstract void warn(DownloadTask2 task);

    /**
     * Returns false unless a subclass overrides it.
     */
    protected boolean isInvalid() {
        return false;
    }
}
