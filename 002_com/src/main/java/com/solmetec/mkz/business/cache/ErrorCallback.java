package com.solmetec.mkz.business.cache;

import com.umeng.app.pro.xz;

class ErrorCallback implements xz<Throwable> {
    final ComicContentCallback parent;

    ErrorCallback(ComicContentCallback parent) {
        this.parent = parent;
    }

    @Override
    public void call(Throwable throwable) {
        this.parent.latch.countDown();
    }
}
