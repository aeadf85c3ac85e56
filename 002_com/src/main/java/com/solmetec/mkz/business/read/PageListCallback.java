/*
 * Displays a chapter's fetched pages. It closes the dialog, indexes the pages under the chapter
 * index held in chapterPage, and sets that chapter as first and last in readData. Then it runs
 * appendExtraPages and shows the list at the saved position.
 */
package com.solmetec.mkz.business.read;

import rx.functions.Action1;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

class PageListCallback implements Action1<List<ChapterPage>> {
    final ComicContentCallback contentCallback;

    PageListCallback(ComicContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void call(List<ChapterPage> chapterPages) {
        // Closed before the empty check, so an empty result still removes the dialog.
        contentCallback.presenter.view.dismissDialog(contentCallback.presenter.loadingDialog);
        if (ListUtils.isEmpty(chapterPages)) {
            return;
        }
        // The chapter index comes from chapterPage; ComicContentCallback.index is only the display
        // position.
        int index = contentCallback.chapterPage.getChapterIndex();
        contentCallback.presenter.indexChapterPages(chapterPages, index);
        contentCallback.presenter.readData.lastIndex = index;
        contentCallback.presenter.readData.lastChapterId = contentCallback.chapterPage.getChapterId();
        contentCallback.presenter.readData.firstIndex = index;
        contentCallback.presenter.readData.firstChapterId = contentCallback.chapterPage.getChapterId();
        // Ordered before showPages so the list reaches the view only after appendExtraPages has
        // run on it.
        contentCallback.presenter.appendExtraPages(chapterPages, index, contentCallback.chapterInfo);
        contentCallback.presenter.view.showPages(contentCallback.index, chapterPages, true);
    }
}
