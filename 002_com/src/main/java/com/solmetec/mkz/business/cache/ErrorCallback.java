package com.solmetec.mkz.business.cache;

import rx.functions.Action1;

/**
 * Counts down the parent's latch when emitting the pages fails, so fetchPages stops waiting and
 * gets no pages.
 */
class ErrorCallback implements Action1<Throwable> {
    final ComicContentCallback parent;

    ErrorCallback(ComicContentCallback parent) {
        this.parent = parent;
    }

    @Override
    public void call(Throwable throwable) {
        this.parent.latch.countDown();
    }
}
