package com.umeng.app.pro;

/**
 * A pool that keeps at most a fixed number of released objects.
 */
class FinitePool<T extends PoolObject<T>> implements ObjectPool2<T> {
	private T head;
	//track the number of objects in the pool
	private int size;

	private final PoolAllocator<T> allocator;
	private final int limit;
	private final boolean reusable;

	/**
	 * Constructs a new pool.
	 * @param allocator
	 * @param limit the maximum number of objects managed by the pool. limit must be > 0
	 */
	FinitePool(PoolAllocator<T> allocator, int limit) {
		if (limit <= 0) throw new IllegalArgumentException("The pool limit must be > 0");

		this.allocator = allocator;
		this.limit = limit;
		// reusable is always false, so the limit always applies.
		this.reusable = false;
	}

	@Override
	public void release(T obj) {
		//object is already in pool
		if (!obj.isInPool()) {
			// Past the limit the object is not linked in and is simply dropped, but onRelease
			// still runs.
			if (reusable || size < limit) {
				size++;
				obj.setNext(head);
				obj.setInPool(true);
				head = obj;
			}
			allocator.onRelease(obj);
		} else {
			System.out.print("[FinitePool] Element is already in pool: " + obj);
		}
	}

	@Override
	public T acquire() {
		T result = null;
		//the pool contains a pre-allocated object
		if (head != null) {
			result = head;
			head = head.getNext();
			// size counts only pooled objects, so objects newly created in acquire never change
			// it.
			size--;
		} else {
			//the pool is empty - create a new one
			result = allocator.create();
		}
		
		// If create returns null, then null is returned and onAcquire is not called.
		if (result != null) {
			//the object has left the pool: clear its link and mark it as not pooled
			result.setNext(null);
			result.setInPool(false);
			allocator.onAcquire(result);
		}

		return result;
	}

}
