/*
 * Displays a bought video chapter. On a successful content result the presenter builds the pages
 * from that result and indexes them under the purchase's chapter index. The chapter becomes first
 * and last in readData, the pages are shown from the purchase's page index, and the menu is
 * hidden.
 */
package com.solmetec.mkz.business.read;

import com.umeng.app.pro.ResultCallback;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.bean.ComicContent;

import java.util.List;

class VideoChapterCallback implements ResultCallback<ComicContent> {
    final BuyChapterCallback buyCallback;
    final ChapterInfo chapterInfo;

    VideoChapterCallback(BuyChapterCallback buyCallback, ChapterInfo chapterInfo) {
        this.buyCallback = buyCallback;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onSuccess(ComicContent comicContent) {
        if (comicContent.isSuccess()) {
            // BuyChapterCallback closes the dialog before calling fetchPages, so this call and the
            // one in onError repeat that dismissal.
            buyCallback.presenter.view.dismissDialog(buyCallback.presenter.loadingDialog);
            // Pages are built from the content result itself, with no second network request as in
            // ChapterContentCallback.
            List<ChapterPage> chapterPages = buyCallback.presenter.buildVideoPages(comicContent, buyCallback.chapterIndex, chapterInfo);
            buyCallback.presenter.indexChapterPages(chapterPages, buyCallback.chapterIndex);
            buyCallback.presenter.readData.lastIndex = buyCallback.chapterIndex;
            buyCallback.presenter.readData.lastChapterId = chapterInfo.getChapterId();
            buyCallback.presenter.readData.firstIndex = buyCallback.chapterIndex;
            buyCallback.presenter.readData.firstChapterId = chapterInfo.getChapterId();
            buyCallback.presenter.view.showPages(buyCallback.pageIndex, chapterPages, false);
            // hideMenu runs after showPages; ChapterPagesCallback and PageListCallback do not hide
            // the menu.
            buyCallback.presenter.view.hideMenu();
        }
    }

    @Override
    public void onError(String s) {
        buyCallback.presenter.view.dismissDialog(buyCallback.presenter.loadingDialog);
    }
}
