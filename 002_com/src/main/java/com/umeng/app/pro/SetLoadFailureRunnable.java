/*
 * Posted by ImageLoadCallback.onFail to mark the callback's page as failed to load.
 */
package com.umeng.app.pro;

class SetLoadFailureRunnable implements Runnable {
    final ImageLoadCallback callback;

    SetLoadFailureRunnable(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.page.setLoadFailure(true);
    }
}
