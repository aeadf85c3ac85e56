// Stand-in for Fresco's data source (see SimpleDraweeView): one result, fetched on a worker
// thread, handed to the subscriber through the given executor.
package com.facebook.datasource;

import java.util.concurrent.Executor;

public abstract class DataSource<T> {

    private T result;
    private Throwable failure;
    private volatile boolean closed;

    protected abstract T fetch() throws Exception;

    public T getResult() {
        return result;
    }

    public Throwable getFailureCause() {
        return failure;
    }

    public float getProgress() {
        return result != null ? 1f : 0f;
    }

    /** Drops the result; a subscriber hears nothing more. */
    public boolean close() {
        closed = true;
        result = null;
        return true;
    }

    public void subscribe(final DataSubscriber<T> subscriber, final Executor executor) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = fetch();
                } catch (Throwable t) {
                    failure = t;
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (closed) {
                            return;
                        }
                        if (failure == null) {
                            subscriber.onProgressUpdate(DataSource.this);
                            subscriber.onNewResult(DataSource.this);
                        } else {
                            subscriber.onFailure(DataSource.this);
                        }
                    }
                });
            }
        }, "fresco-stand-in").start();
    }
}
