package com.umeng.app.pro;

/**
 * Every hook returns its argument unchanged, so a subclass overrides only the hooks it needs, and
 * the rest pass values through.
 */
public abstract class RxOperatorHooks {
    @Deprecated
    public <T> Throwable onError(Throwable error) {
        return error;
    }

    @Deprecated
    public <T> rx.d.a<T> onAction(rx.d.a<T> action) {
        return action;
    }

    @Deprecated
    public <T> rx.d.a<T> onSubscribeAction(rx.d<? extends T> observableOperator, rx.d.a<T> action) {
        return action;
    }

    @Deprecated
    public <T, R> rx.d.b<? extends R, ? super T> onLift(rx.d.b<? extends R, ? super T> lift) {
        return lift;
    }

    @Deprecated
    public <T> rx.k onSubscriber(rx.k subscriber) {
        return subscriber;
    }
}
