/*
 * An abstract queue that only forwards its capacity to the array-backed base.
 */
package com.umeng.app.pro;

abstract class SizedArrayQueue<E> extends ArrayQueueBase<E> {

    public SizedArrayQueue(int capacity) {
        super(capacity);
    }
}
