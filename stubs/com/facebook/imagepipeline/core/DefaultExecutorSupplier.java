// Stand-in for Fresco's executors (see SimpleDraweeView): a pool of background threads the size
// asked for, and one lightweight thread.
package com.facebook.imagepipeline.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DefaultExecutorSupplier {

    private final Executor background;
    private final Executor lightweight = Executors.newSingleThreadExecutor();

    public DefaultExecutorSupplier(int threads) {
        background = Executors.newFixedThreadPool(Math.max(1, threads));
    }

    public Executor forBackgroundTasks() {
        return background;
    }

    public Executor forLightweightBackgroundTasks() {
        return lightweight;
    }
}
