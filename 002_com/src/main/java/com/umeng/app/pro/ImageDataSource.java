package com.umeng.app.pro;

import javax.annotation.concurrent.ThreadSafe;

/**
 * A {@link DataSource} fed by an image pipeline producer.
 *
 * @param <T> Type of the result placed in this data source.
 */
@ThreadSafe
public class ImageDataSource<T> extends ProducerDataSourceAdapter<T> {
    /**
     * The constructor is private, so instances come only from create().
     */
    private ImageDataSource(
            final com.facebook.imagepipeline.producers.j0<T> producer,
            com.facebook.imagepipeline.producers.p0 settableProducerContext,
            ImageLogger imageLogger) {
        super(producer, settableProducerContext, imageLogger);
    }

    /**
     * Returns the new source typed as DataSource. All of its behaviour comes from
     * ProducerDataSourceAdapter.
     */
    public static <T> DataSource<T> create(
            com.facebook.imagepipeline.producers.j0<T> producer,
            com.facebook.imagepipeline.producers.p0 settableProducerContext,
            ImageLogger imageLogger) {
        return new ImageDataSource<T>(producer, settableProducerContext, imageLogger);
    }

}
