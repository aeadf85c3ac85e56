/*
 * On dismissal, either chains the timed notice or reports the caller's callback, the latter only
 * while callbackOnDismiss is set.
 */
package com.solmetec.mkz.common.utils;

import android.content.DialogInterface;

class RetainDismissListener implements DialogInterface.OnDismissListener {
    final RetainDialogTask task;

    RetainDismissListener(RetainDialogTask retainDialogTask) {
        this.task = retainDialogTask;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!DialogHelper.retainDialogEnabled || !this.task.showRetain) {
            if (this.task.callback != null && DialogHelper.callbackOnDismiss) {
                this.task.callback.execute();
            }
        } else {
            DialogHelper.showTimedDialogOnce(this.task.activity, new RetainCallback(this));
        }
        // Reset afterwards so a close-text clear affects only this one dismissal.
        DialogHelper.retainDialogEnabled = true;
    }
}
