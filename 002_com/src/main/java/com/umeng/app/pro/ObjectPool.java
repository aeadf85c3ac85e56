/*
 * Declares a pool of T objects with get, size queries, trim and destroy.
 */
package com.umeng.app.pro;

public interface ObjectPool<T>  {
    T get();

    void destroy();

    boolean isFull();

    int size();

    int getCapacity();

    int getAvailable();

    void trim();
}
