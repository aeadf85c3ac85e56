/*
 * Adds the producer index to the queue hierarchy and records its field offset once, when the class
 * loads.
 */
package com.umeng.app.pro;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
abstract class ProducerIndexedQueue<E> extends ProducerQueueBase<E>{

	public ProducerIndexedQueue( int capacity ) {
		super( capacity );
	}
	
	//offset of the producerIndex field
	protected static final long producerIndexOffset;
	
	/** 写指针的位置， 即下一个被写入位置的索引 */
	protected long producerIndex;
	
	static{
		Class<?> clz = ProducerIndexedQueue.class;
		// The name string must match the field exactly; renaming producerIndex breaks this lookup.
		producerIndexOffset = UnsafeAccess.fieldOffset(clz, "producerIndex");
	}
}
