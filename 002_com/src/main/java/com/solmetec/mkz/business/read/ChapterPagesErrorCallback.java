package com.solmetec.mkz.business.read;

import com.umeng.app.pro.xz;
import com.solmetec.library.utils.LogUtils;

class ChapterPagesErrorCallback implements xz<Throwable> {
    final ChapterContentCallback contentCallback;

    ChapterPagesErrorCallback(ChapterContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void call(Throwable throwable) {
        // Logs the message, which may be null, and the stack trace, then dismisses the dialog and
        // shows error page 3 as PageListErrorCallback does.
        LogUtils.debug("DataOpt", throwable.getMessage());
        throwable.printStackTrace();
        contentCallback.buyCallback.presenter.view.dismissDialog(contentCallback.buyCallback.presenter.loadingDialog);
        contentCallback.buyCallback.presenter.view.showErrorPage(3);
    }
}
