/*
 * Executor service that passes a limit of 1 and an unbounded LinkedBlockingQueue to
 * ConstrainedExecutorService. Because execute is synchronized, submissions to one instance are
 * serialized.
 */
package com.umeng.app.pro;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class SerialExecutor extends ConstrainedExecutorService implements SerialExecutorService {

    public SerialExecutor(Executor executor) {
        super("SerialExecutor", 1, executor, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public synchronized void execute(Runnable r) {
        super.execute(r);
    }
}
