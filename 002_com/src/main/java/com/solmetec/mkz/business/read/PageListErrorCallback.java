/*
 * On a failed page request from ComicContentCallback, closes the dialog and asks for error page 3,
 * as ChapterPagesErrorCallback does, but without logging.
 */
package com.solmetec.mkz.business.read;

import rx.functions.Action1;

class PageListErrorCallback implements Action1<Throwable> {
    final ComicContentCallback contentCallback;

    PageListErrorCallback(ComicContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void call(Throwable throwable) {
        contentCallback.presenter.view.dismissDialog(contentCallback.presenter.loadingDialog);
        contentCallback.presenter.view.showErrorPage(3);
    }
}
