/*
 * Ends a failed bind for a BindTask: it closes the task's progress dialog and shows the
 * bind-failure toast on the task's activity.
 */
package com.solmetec.mkz.business.user.center;

import com.aliyun.svideo.common.R;
import rx.functions.Action1;
import com.solmetec.library.utils.DialogUtils;

class BindErrorCallback implements Action1<Throwable> {
    final BindTask task;

    BindErrorCallback(BindTask task) {
        this.task = task;
    }

    @Override
    public void call(Throwable throwable) {
        DialogUtils.dismissDialog(task.dialog);
        DialogUtils.showToastMessage(task.activity,
                R.string.mkz_user_bind_failure, false);
    }
}
