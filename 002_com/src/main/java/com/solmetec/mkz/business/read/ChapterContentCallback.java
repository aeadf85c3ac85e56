/*
 * Receives the content result for a just-bought chapter and, if it succeeded, requests that
 * chapter's pages with the result's key and value as the single request parameter. The request
 * runs on the IO scheduler and is bound to the view's lifecycle. It delivers on the main thread to
 * ChapterPagesCallback or ChapterPagesErrorCallback, which reach the presenter through
 * buyCallback.
 */
package com.solmetec.mkz.business.read;

import com.umeng.app.pro.ResultCallback;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.network.CacheControls;
import com.solmetec.mkz.bean.ComicContent;

import java.util.HashMap;
import java.util.Map;

class ChapterContentCallback implements ResultCallback<ComicContent> {
    final BuyChapterCallback buyCallback;
    final ChapterInfo chapterInfo;

    ChapterContentCallback(BuyChapterCallback buyCallback, ChapterInfo chapterInfo) {
        this.buyCallback = buyCallback;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onSuccess(ComicContent comicContent) {
        // The dialog is closed before the page request starts, so it is gone whether the content
        // result failed or the pages are still loading.
        buyCallback.presenter.view.dismissDialog(buyCallback.presenter.loadingDialog);
        if (comicContent.isSuccess()) {
            Map<String, String> params = new HashMap<>();
            params.put(comicContent.getKey(), comicContent.getValue());
            buyCallback.presenter.dataSource.fetchChapterPages(
                    chapterInfo.getChapterId(),
                    CacheControls.cacheKey(0, 60 * 60),
                    params,
                    comicContent.getPages())
                    .compose(buyCallback.presenter.view.bindLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChapterPagesCallback(this), new ChapterPagesErrorCallback(this));
        }
    }

    @Override
    public void onError(String s) {
        // An error only closes the dialog; no error page is shown, unlike a failed page request.
        buyCallback.presenter.view.dismissDialog(buyCallback.presenter.loadingDialog);
    }
}
