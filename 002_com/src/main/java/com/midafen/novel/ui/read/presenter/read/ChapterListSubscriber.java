/*
 * Receives the chapter list read back from the local novel cache after loadChapterList's network
 * request fails. A non-empty list goes to the presenter's view through showChapters. An empty
 * list, or an error, shows the load error instead, after ApiSubscriber's own error handling has
 * run.
 */
package com.midafen.novel.ui.read.presenter.read;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

class ChapterListSubscriber extends ApiSubscriber<List<NovelChapter>> {
    final NovelReadPresenter presenter;

    ChapterListSubscriber(NovelReadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        this.presenter.view.showLoadError();
    }

    @Override
    protected void onSuccess(List<NovelChapter> chapters) {
        if (ListUtils.isNotEmpty(chapters)) {
            this.presenter.view.showChapters(chapters);
        } else {
            this.presenter.view.showLoadError();
        }

    }
}
