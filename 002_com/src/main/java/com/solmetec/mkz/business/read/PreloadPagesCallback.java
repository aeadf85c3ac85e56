/*
 * Indexes preloaded pages in the presenter under the pageIndex kept by PreloadChapterCallback,
 * without showing them or changing readData.
 */
package com.solmetec.mkz.business.read;

import rx.functions.Action1;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.util.List;

class PreloadPagesCallback implements Action1<List<ChapterPage>> {
    final PreloadChapterCallback preloadCallback;

    PreloadPagesCallback(PreloadChapterCallback preloadCallback) {
        this.preloadCallback = preloadCallback;
    }

    @Override
    public void call(List<ChapterPage> chapterPages) {
        preloadCallback.presenter.indexChapterPages(chapterPages, preloadCallback.pageIndex);
    }
}
