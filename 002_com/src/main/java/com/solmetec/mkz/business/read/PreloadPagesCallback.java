package com.solmetec.mkz.business.read;

import com.umeng.app.pro.xz;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.util.List;

/**
 * Stores the preloaded list under pageIndex, with no empty check and without displaying it.
 */
class PreloadPagesCallback implements xz<List<ChapterPage>> {
    final PreloadChapterCallback preloadCallback;

    PreloadPagesCallback(PreloadChapterCallback preloadCallback) {
        this.preloadCallback = preloadCallback;
    }

    @Override
    public void call(List<ChapterPage> chapterPages) {
        preloadCallback.presenter.setChapterPages(chapterPages, preloadCallback.pageIndex);
    }
}
