/*
 * RxJava subscriber that passes each emitted item to onSuccess; completion and errors are ignored.
 */
package com.solmetec.library.network;

import rx.Subscriber;

public abstract   class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {


    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);
}
