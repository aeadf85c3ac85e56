/*
 * Declares a function of three arguments that returns a result of type R.
 */
package com.umeng.app.pro;

public interface Func3<T1, T2, T3, R> extends NoopMarker {
    R call(T1 t1, T2 t2, T3 t3);
}
