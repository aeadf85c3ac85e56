/*
 * When run, marks the page held by the given ImageLoadCallback as failed to load.
 */
package com.umeng.app.pro;

/**
 * 图片加载失败后要执行的任务
 */
class LoadFailRunnable implements Runnable {
    final ImageLoadCallback callback;

    LoadFailRunnable(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.page.setLoadFailure(true);
    }
}
