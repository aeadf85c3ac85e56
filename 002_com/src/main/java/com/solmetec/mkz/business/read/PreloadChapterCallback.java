/*
 * Starts a background preload of a chapter's pages once its content result arrives. On success it
 * requests the pages with the result's key and value as the only parameter, under a 30 second
 * timeout and bound to the view's lifecycle. The list goes to PreloadPagesCallback. An
 * unsuccessful result does nothing.
 */
package com.solmetec.mkz.business.read;

import rx.schedulers.Schedulers;
import rx.functions.Action1;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.mkz.bean.ComicContent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class PreloadChapterCallback implements Action1<ComicContent> {
    final ReadPresenter presenter;
    final ChapterInfo chapterInfo;
    final int pageIndex;

    PreloadChapterCallback(ReadPresenter presenter, ChapterInfo chapterInfo, int pageIndex) {
        this.presenter = presenter;
        this.chapterInfo = chapterInfo;
        this.pageIndex = pageIndex;
    }

    @Override
    public void call(ComicContent comicContent) {
        if (comicContent.isSuccess()) {
            Map<String, String> params = new HashMap<>();
            params.put(comicContent.getKey(), comicContent.getValue());
            // Unlike the other loaders this call takes no cache argument and has no observeOn, so
            // PreloadPagesCallback is not moved to the main thread.
            presenter.dataSource.fetchChapterPagesByParams(
                    chapterInfo.getChapterId(),
                    params,
                    comicContent.getPages())
                    .timeout(30L, TimeUnit.SECONDS).compose(presenter.view.bindLifecycle()).subscribeOn(Schedulers.io())
                    .subscribe(new PreloadPagesCallback(this), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }
}
