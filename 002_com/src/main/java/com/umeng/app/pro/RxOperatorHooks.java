/*
 * A base class of deprecated hooks around observable subscription, lifting, subscriptions and
 * errors. Every default returns its argument unchanged, so a subclass overrides only the hooks it
 * needs.
 */
package com.umeng.app.pro;

public abstract class RxOperatorHooks {
    @Deprecated
    public <T> Throwable onError(Throwable error) {
        return error;
    }

    @Deprecated
    public <T> rx.Observable.OnSubscribe<T> onAction(rx.Observable.OnSubscribe<T> action) {
        return action;
    }

    @Deprecated
    public <T> rx.Observable.OnSubscribe<T> onSubscribeAction(rx.Observable<? extends T> observableOperator, rx.Observable.OnSubscribe<T> action) {
        return action;
    }

    @Deprecated
    public <T, R> rx.Observable.Operator<? extends R, ? super T> onLift(rx.Observable.Operator<? extends R, ? super T> lift) {
        return lift;
    }

    @Deprecated
    public <T> rx.Subscription onSubscriber(rx.Subscription subscriber) {
        return subscriber;
    }
}
