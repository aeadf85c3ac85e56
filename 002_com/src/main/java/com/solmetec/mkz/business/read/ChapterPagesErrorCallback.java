/*
 * Handles a failed page request for a bought chapter by logging the throwable, closing the loading
 * dialog and asking the view for error page 3.
 */
package com.solmetec.mkz.business.read;

import rx.functions.Action1;
import com.solmetec.library.utils.LogUtils;

class ChapterPagesErrorCallback implements Action1<Throwable> {
    final ChapterContentCallback contentCallback;

    ChapterPagesErrorCallback(ChapterContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void call(Throwable throwable) {
        // Throwable.getMessage can be null, so this log line may carry no text while the stack
        // trace below still prints.
        LogUtils.debug("DataOpt", throwable.getMessage());
        throwable.printStackTrace();
        contentCallback.buyCallback.presenter.view.dismissDialog(contentCallback.buyCallback.presenter.loadingDialog);
        contentCallback.buyCallback.presenter.view.showErrorPage(3);
    }
}
