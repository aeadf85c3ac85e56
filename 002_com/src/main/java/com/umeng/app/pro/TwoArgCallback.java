/*
 * Action that takes two typed arguments in a single call method.
 */
package com.umeng.app.pro;

import rx.functions.Action;

public interface TwoArgCallback<T1, T2> extends Action {
    void call(T1 first, T2 second);
}
