package com.umeng.app.pro;

/**
 * A host told that one of its pages has news to flag (MainActivity shows its red dot). Written
 * from its callers.
 */
public interface RedDotHost<T> {
    void showRedDot(T item);

    void hideRedDot(T item);
}
