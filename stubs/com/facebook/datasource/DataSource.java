// Stand-in for Fresco's data source (see SimpleDraweeView): one result, fetched on a worker
// thread, handed to the subscriber through the given executor.
package com.facebook.datasource;

import java.util.concurrent.Executor;

public abstract class DataSource<T> {

    private T result;
    private Throwable failure;

    protected abstract T fetch() throws Exception;

    public T getResult() {
        return result;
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
                        if (failure == null) {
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
