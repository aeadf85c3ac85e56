/*
 * Re-shows the chapter limit for the chapter and page held by the ChapterBuyCallback once the
 * advance ticket compound dialog is dismissed.
 */
package com.solmetec.mkz.business.read;

import com.solmetec.mkz.business.user.account.AdvanceTicketCompoundDialog;

class CompoundDialogCallback implements AdvanceTicketCompoundDialog.DismissListener {
    final ChapterBuyCallback chapterBuyCallback;

    CompoundDialogCallback(ChapterBuyCallback callback) {
        chapterBuyCallback = callback;
    }

    @Override
    public void onDismissed() {
        chapterBuyCallback.readActivity.showChapterLimit(chapterBuyCallback.chapter, chapterBuyCallback.page);
    }
}
