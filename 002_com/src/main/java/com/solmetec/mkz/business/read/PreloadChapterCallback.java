package com.solmetec.mkz.business.read;

import com.umeng.app.pro.o20;
import com.umeng.app.pro.xz;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.mkz.bean.ComicContent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Fetches a chapter's pages in the background without touching the dialog, the menu or the visible
 * pages.
 */
class PreloadChapterCallback implements xz<ComicContent> {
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
            // Unlike the other page requests, this one goes through fetchChapterPagesByParams with
            // no cache argument.
            presenter.dataSource.fetchChapterPagesByParams(
                    chapterInfo.getChapterId(),
                    params,
                    comicContent.getPages())
                    .b(30L, TimeUnit.SECONDS).a(presenter.view.bindToLifecycle()).b(o20.d())
                    .b(new PreloadPagesCallback(this), new xz<Throwable>() {
                        // Errors are ignored, so a failed preload shows no error page and leaves
                        // the stored pages unchanged.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }
}
