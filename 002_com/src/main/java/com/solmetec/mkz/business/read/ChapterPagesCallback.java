/*
 * Shows a bought chapter's pages once they arrive. It indexes them under the purchase's chapter
 * index and makes that chapter both first and last in readData. It then displays the pages from
 * the purchase's page index and marks the presenter as refreshing.
 */
package com.solmetec.mkz.business.read;

import rx.functions.Action1;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

class ChapterPagesCallback implements Action1<List<ChapterPage>> {
    final ChapterContentCallback contentCallback;

    ChapterPagesCallback(ChapterContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void call(List<ChapterPage> chapterPages) {
        // An empty or missing list leaves reader state untouched; the dialog was already closed by
        // ChapterContentCallback.
        if (ListUtils.isEmpty(chapterPages)) {
            return;
        }
        contentCallback.buyCallback.presenter.indexChapterPages(
                chapterPages, contentCallback.buyCallback.chapterIndex);
        // Setting first and last to the same chapter makes the loaded range exactly this one
        // chapter.
        contentCallback.buyCallback.presenter.readData.lastIndex = contentCallback.buyCallback.chapterIndex;
        contentCallback.buyCallback.presenter.readData.lastChapterId = contentCallback.chapterInfo.getChapterId();
        contentCallback.buyCallback.presenter.readData.firstIndex = contentCallback.buyCallback.chapterIndex;
        contentCallback.buyCallback.presenter.readData.firstChapterId = contentCallback.chapterInfo.getChapterId();
        // Passes false, whereas PageListCallback passes true after appendExtraPages.
        contentCallback.buyCallback.presenter.view.showPages(contentCallback.buyCallback.pageIndex,
                chapterPages, false);
        contentCallback.buyCallback.presenter.setRefreshing(true);
    }
}
