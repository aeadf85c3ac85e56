/*
 * Runnable that logs the listener's index and then reports the failure to the listener's callback,
 * wrapped in a new Exception that has the throwable as its cause.
 */
package com.umeng.app.pro;

class DeliverErrorTask implements Runnable {

    final ProgressLoadListener listener;
    final Throwable error;

    DeliverErrorTask(ProgressLoadListener listener, Throwable throwable) {
        this.listener = listener;
        this.error = throwable;
    }

    @Override
    public void run() {
        com.solmetec.library.utils.LogUtils.debug("imgtrace", "Fresco onFail index= " + listener.index);
        listener.callback.onError(new Exception(error));
    }
}
