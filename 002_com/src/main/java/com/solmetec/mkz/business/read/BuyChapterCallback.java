/*
 * Handles the result of a chapter purchase, which arrives paired with a second result. When the
 * purchase succeeded or the chapter was already bought, it updates the reader state the presenter
 * shares, then starts loading the bought chapter. The callback keeps the purchase arguments:
 * auto-buy flag, price, chapter index and page index. VideoChapterCallback and
 * ChapterContentCallback read these back through their buyCallback field. Video chapters requested
 * while the presenter reports refreshing go through fetchPages, and every other chapter goes
 * through fetchChapterContent.
 */
package com.solmetec.mkz.business.read;

import android.util.Pair;

import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.bean.ChapterBuyResult;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.main.bookshelf.BuyComicListFragment;

class BuyChapterCallback implements Action1<Pair<ChapterBuyResult, BaseResult>> {
    final ReadPresenter presenter;
    final ChapterInfo chapterInfo;
    final boolean autoBuy;
    /**
     * Gold taken off the locally stored balance once the purchase goes through, e.g. a balance of
     * 100 and a price of 30 leaves 70.
     */
    final int price;
    /**
     * Position of the bought chapter in presenter.getChapterList(), also used as the chapter index
     * when its pages are indexed and recorded in readData.
     */
    final int chapterIndex;
    final int pageIndex;

    BuyChapterCallback(ReadPresenter presenter, ChapterInfo chapterInfo, boolean autoBuy, int price, int chapterIndex, int pageIndex) {
        this.presenter = presenter;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
        this.price = price;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void call(Pair<ChapterBuyResult, BaseResult> buyResult) {
        presenter.view.showToast(buyResult.first.getMessage());
        // The purchase counts as done if it succeeded or the chapter was already bought; only when
        // both are false is the dialog closed and nothing else changed.
        if (!buyResult.first.isSuccess() && !buyResult.first.hasBought()) {
            presenter.view.dismissDialog(presenter.loadingDialog);
            return;
        }

        // An already-bought chapter is recorded in the comic cache under the comic id and chapter
        // id.
        if (buyResult.first.hasBought()) {
            presenter.view.showToast(buyResult.first.getMessage());
            ComicCacheManager.markChapterBought(presenter.readData.comicId, chapterInfo.getChapterId());
        }
        presenter.readData.isAutoBuy = autoBuy;
        BuyComicListFragment.notifyLoginChanged();
        // The balance is reduced locally by price rather than read back from the server.
        presenter.userManager.setGold(
                presenter.view.getContext(),
                presenter.userManager.getGold2() - price);
        presenter.readData.hasChangeChapterList = true;
        // The chapter is looked up in the presenter's list by index, so hasBought is set on the
        // entry the presenter holds.
        ChapterInfo chapter = presenter.getChapterList().get(chapterIndex);
        chapter.setHasBought(true);
        presenter.checkNetwork(chapter.getChapterId());
        LogUtils.debug("DataOpt1", "clickBuyChapter=" + chapter.getShowNumber());
        presenter.readRecord.preloadPageTalks(presenter.readData.comicId, chapter.getChapterId());

        if (chapter.isVideo() && presenter.isRefreshing()) {
            presenter.view.dismissDialog(presenter.loadingDialog);
            presenter.fetchPages(chapter, new VideoChapterCallback(this, chapter));
        } else {
            presenter.fetchChapterContent(chapter, presenter.readData.comicId, new ChapterContentCallback(this, chapter));
        }
        // Only a successful second result updates the presenter's own auto-buy flag;
        // readData.isAutoBuy above is set either way.
        if (buyResult.second.isSuccess()) {
            presenter.autoBuy = autoBuy;
        }
    }
}
