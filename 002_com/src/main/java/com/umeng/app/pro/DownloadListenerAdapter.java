/*
 * Overrides seven callbacks of lf: pending and blockComplete are empty, while progress, warn,
 * completed, paused and error each execute throw null, which raises a NullPointerException, so
 * reaching one of those five without a further override fails.
 */
package com.umeng.app.pro;

public class DownloadListenerAdapter extends lf {
    @Override
    protected void pending(ef task, int current, int total) {
    }

    @Override
    protected void blockComplete(ef task) {
    }

    @Override
    protected void progress(ef task, int current, int total) {
        throw null;
    }

    @Override
    protected void warn(ef task) {
        throw null;
    }

    @Override
    protected void completed(ef task) {
        throw null;
    }

    @Override
    protected void paused(ef task, int current, int total) {
        throw null;
    }

    @Override
    protected void error(ef task, Throwable throwable) {
        throw null;
    }
}
