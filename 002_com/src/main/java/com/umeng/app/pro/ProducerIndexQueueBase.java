/*
 * Adds a producer index to the queue base. Reads of the index are volatile, while writes use an
 * ordered store, which is cheaper than a volatile write but still stays after earlier stores.
 */
package com.umeng.app.pro;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
abstract class ProducerIndexQueueBase<E> extends ArrayQueueBase<E> {

    protected static final long producerIndexOffset = UnsafeAccess.fieldOffset(ProducerIndexQueueBase.class, "producerIndex");

    private volatile long producerIndex;
    protected final long getProducerIndex() { return producerIndex; }
    protected final void setProducerIndexOrdered(long newIndex) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, producerIndexOffset, newIndex);
    }

    public ProducerIndexQueueBase(int size) {
        super(size);
    }
}
