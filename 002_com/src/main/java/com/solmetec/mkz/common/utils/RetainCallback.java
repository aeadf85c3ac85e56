/*
 * Runs the retain task's callback when the timed notice chained by RetainDismissListener closes,
 * but only while DialogHelper.callbackOnDismiss is still set.
 */
package com.solmetec.mkz.common.utils;

import com.solmetec.library.utils.DialogUtils.ActionCallback;

class RetainCallback implements ActionCallback {
    final RetainDismissListener listener;

    RetainCallback(RetainDismissListener retainDismissListener) {
        this.listener = retainDismissListener;
    }

    @Override
    public void execute() {
        if (this.listener.task.callback != null && DialogHelper.callbackOnDismiss) {
            this.listener.task.callback.execute();
        }
    }
}
