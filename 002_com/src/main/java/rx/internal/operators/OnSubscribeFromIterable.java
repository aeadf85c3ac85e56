/*
 * Adapts an Iterable into an Observable that emits its elements on demand. subscribe obtains an
 * iterator, completes at once if it is empty, and otherwise hands the subscriber an
 * IterableProducer. The producer is itself an AtomicLong holding the outstanding request count: a
 * first request for Long.MAX_VALUE switches it to fastpath, which drains the iterator without
 * counting, while finite requests are accumulated and the caller that raises the count from zero
 * runs slowpath, emitting only what was requested. Every path stops on unsubscription, and
 * iterator exceptions go to the subscriber through Exceptions.throwOrReport.
 */
package rx.internal.operators;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.exceptions.Exceptions;

/**
 * Converts an Iterable sequence into an Observable.
 * 
 * @param <T>
 *            the type of the items in the Iterable sequence
 */
public final class OnSubscribeFromIterable<T> implements Observable.OnSubscribe {
    /**
     * Each subscription takes its own iterator from this source.
     */
    final Iterable<? extends T> source;

    public OnSubscribeFromIterable(Iterable<? extends T> iterable) {
        if (iterable == null) {
            throw new NullPointerException("iterable must not be null");
        }
        this.source = iterable;
    }

    /**
     * hasNext is called before any producer exists, so a failure in iterator() or the first
     * hasNext reaches the child directly; the unsubscribed check after it suppresses both
     * completion and producer setup.
     */
    public void subscribe(final Subscriber<? super T> child) {
        final Iterator<? extends T> it;
        boolean b;
        try {
            it = source.iterator();
            b = it.hasNext();
        } catch (Throwable e) {
            Exceptions.throwOrReport(e, child);
            return;
        }

        if (child.isUnsubscribed()) {
            return;
        }
        // An empty iterable completes the child right away and never installs a producer.
        if (!b) {
            child.onCompleted();
        } else {
            child.setProducer(new IterableProducer<T>(child, it));
        }
    }

    /**
     * Raw OnSubscribe entry point; the argument is cast to Subscriber unchecked, so anything else
     * throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        subscribe((Subscriber) o);
    }

    /**
     * The request counter is the producer itself; once compareAndSet sets it to Long.MAX_VALUE for
     * the fast path, fastpath never changes it.
     */
    static final class IterableProducer<T> extends AtomicLong implements Producer {

        private static final long serialVersionUID = -8730475647105475802L;
        private final Subscriber<? super T> subscriber;
        private final Iterator<? extends T> it;

        IterableProducer(Subscriber<? super T> subscriber, Iterator<? extends T> it) {
            this.subscriber = subscriber;
            this.it = it;
        }

        @Override
        public void request(long n) {
            // Every later request is ignored once the fast path has claimed the counter.
            if (get() == Long.MAX_VALUE) {
                // already started with fast-path
                return;
            }
            // compareAndSet from 0 succeeds only when no finite request is outstanding; otherwise
            // an unbounded request falls to the next branch and is added to the count, and zero or
            // negative n is ignored.
            if (n == Long.MAX_VALUE && compareAndSet(0, Long.MAX_VALUE)) {
                fastpath();
            } else if (n > 0) {
                // backpressure is requested
                long _c = BackpressureUtils.getAndAddRequest(this, n);
                // Only the caller that found the counter at 0 drains; e.g. request(3) while
                // another thread is emitting with 2 outstanding returns 2, raising the count to 5
                // for that running loop to pick up.
                if (_c == 0) {
                    // this means we are the winner of turning on backpressure rather than fastpath
                    slowpath(n);
                }
            }
        }

        void fastpath() {
            Subscriber<? super T> o = subscriber;
            Iterator<? extends T> it = this.it;
            for (;;) {
                if (o.isUnsubscribed()) {
                    return;
                }
                T value;
                try {
                    value = it.next();
                } catch (Throwable e) {
                    Exceptions.throwOrReport(e, subscriber);
                    return;
                }
                o.onNext(value);

                if (o.isUnsubscribed()) {
                    return;
                }
                boolean b;
                try {
                    b = it.hasNext();
                } catch (Throwable e) {
                    Exceptions.throwOrReport(e, subscriber);
                    return;
                }

                if (!b) {
                    if (!o.isUnsubscribed()) {
                        o.onCompleted();
                    }
                    return;
                }
            }
        }

        void slowpath(long n) {
            Subscriber<? super T> o = subscriber;
            Iterator<? extends T> it = this.it;
            // r is the cumulative amount this drain may emit and emitted how many have gone out
            // since the last settlement.
            long r = n;
            long emitted = 0L;

            for (;;) {
                while (emitted != r) {
                    if (o.isUnsubscribed()) {
                        return;
                    }
                    T value;
                    try {
                        value = it.next();
                    } catch (Throwable e) {
                        Exceptions.throwOrReport(e, subscriber);
                        return;
                    }
                    o.onNext(value);
                    if (o.isUnsubscribed()) {
                        return;
                    }

                    boolean b;
                    try {
                        b = it.hasNext();
                    } catch (Throwable e) {
                        Exceptions.throwOrReport(e, subscriber);
                        return;
                    }
                    if (!b) {
                        if (!o.isUnsubscribed()) {
                            o.onCompleted();
                        }
                        return;
                    }
                    // Counted only after hasNext confirms more elements, so the final element
                    // completes the stream without being counted.
                    emitted++;
                }

                // pick up requests that arrived meanwhile, else subtract what was emitted
                r = get();
                // Example: request(2) with nothing arriving meanwhile gives emitted 2 and get() 2,
                // so produced leaves 0 and the drain exits; a later request then finds 0 and
                // starts a new slowpath. If get() were 5 instead, the loop would go on toward 5
                // without resetting emitted.
                if (emitted == r) {
                    r = BackpressureUtils.produced(this, emitted);
                    if (r == 0) {
                        return;
                    }
                    emitted = 0L;
                }
            }
        }

    }
}
