/*
 * Adds a consumer index to the array queue and records that field's memory offset through
 * UnsafeAccess, so it can be accessed by offset.
 */
package com.umeng.app.pro;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
abstract class SpscConsumerQueue<E> extends BaseArrayQueue<E> {
    /**
     * The string must match the field name, so renaming consumerIndex breaks the lookup.
     */
    protected static final long consumerIndexOffset = UnsafeAccess.fieldOffset(SpscConsumerQueue.class, "consumerIndex");
    protected long consumerIndex;

    public SpscConsumerQueue(int bufferSize) {
        super(bufferSize);
    }
}
