/*
 * Loads a chapter's pages for the reader outside the purchase flow. On a successful content result
 * it requests the pages with the result's key and value as the only parameter. The list goes to
 * PageListCallback or PageListErrorCallback on the main thread. Those callbacks read presenter,
 * chapterInfo, chapterPage and index back through this object, and one of them closes the loading
 * dialog once the request ends.
 */
package com.solmetec.mkz.business.read;

import com.umeng.app.pro.ResultCallback;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.CacheControls;
import com.solmetec.mkz.bean.ComicContent;

import java.util.HashMap;
import java.util.Map;

class ComicContentCallback implements ResultCallback<ComicContent> {
    final ReadPresenter presenter;
    final ChapterInfo chapterInfo;
    final ChapterPage chapterPage;
    /**
     * Position handed to view.showPages as the page to show first.
     */
    final int index;

    ComicContentCallback(ReadPresenter presenter, ChapterInfo chapterInfo, ChapterPage chapterPage, int index) {
        this.presenter = presenter;
        this.chapterInfo = chapterInfo;
        this.chapterPage = chapterPage;
        this.index = index;
    }

    @Override
    public void onSuccess(ComicContent comicContent) {
        if (comicContent.isSuccess()) {
            Map<String, String> params = new HashMap<>();
            params.put(comicContent.getKey(), comicContent.getValue());
            presenter.dataSource.fetchChapterPages(chapterInfo.getChapterId(),
                    CacheControls.cacheKey(0, 60 * 60), params, comicContent.getPages())
                    .compose(presenter.view.bindLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PageListCallback(this), new PageListErrorCallback(this));
            // Refreshing is cleared as soon as the request is subscribed, before any page arrives,
            // because the request runs asynchronously.
            presenter.setRefreshing(false);
        } else {
            // A failed content result closes the dialog here, since no page request follows to
            // close it.
            presenter.view.dismissDialog(presenter.loadingDialog);
        }
    }

    @Override
    public void onError(String s) {
        presenter.view.dismissDialog(presenter.loadingDialog);
    }
}
