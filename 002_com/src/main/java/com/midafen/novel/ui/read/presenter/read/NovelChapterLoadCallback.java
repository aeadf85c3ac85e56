/*
 * Receives the loaded content of one chapter and stores it. When the chapter is paid and not yet
 * bought, its record is saved locally first; then the content is saved and a read report is sent.
 * The cached flag decides whether the presenter displays the chapter through applyLoadResult or
 * the page loader only updates its state.
 */
package com.midafen.novel.ui.read.presenter.read;

import com.midafen.novel.bean.NovelChapterContent;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.NovelDataManager;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.UserManager;

class NovelChapterLoadCallback implements ResultCallback<NovelChapterContent> {
    final NovelChapter chapter;
    /**
     * When true, onSuccess skips applyLoadResult and only marks the chapter state in the page
     * loader.
     */
    final boolean cached;
    final NovelReadCheckBean checkBean;
    final NovelReadPresenter.LOADTYPE loadType;
    final NovelReadPresenter presenter;

    NovelChapterLoadCallback(NovelReadPresenter novelReadPresenter, NovelChapter novelChapter, boolean cached, NovelReadCheckBean novelReadCheckBean, NovelReadPresenter.LOADTYPE loadtype) {
        this.presenter = novelReadPresenter;
        this.chapter = novelChapter;
        this.cached = cached;
        this.checkBean = novelReadCheckBean;
        this.loadType = loadtype;
    }

    @Override
    public void onSuccess(NovelChapterContent novelChapterContent) {
        if (this.chapter.getPrice() > 0 && !this.chapter.hasBought()) {
            NovelDataManager.getInstance().saveChapter(this.presenter.novelId, this.chapter);
        }
        // The content is set on the in-memory chapter before saving, so the same object carries it
        // into both the save and the presenter.
        this.chapter.setContent(novelChapterContent.getContent());
        LogUtils.debug("devuser", "getNovelContent chapterid = " + this.chapter.getChapter_id());
        NovelDataManager.getInstance().saveChapterContent(this.presenter.novelId, novelChapterContent.getContent(), this.chapter);
        // The second report argument is "1" when UserManager is initialized and "0" otherwise; the
        // price is sent as text.
        this.presenter.submitReport(this.chapter.getChapter_id(), UserManager.isInitialized ? "1" : "0", String.valueOf(this.chapter.getPrice()));
        if (!this.cached) {
            this.presenter.applyLoadResult(this.chapter, this.checkBean, this.loadType);
        } else {
            this.presenter.pageLoader.markChapterState(this.chapter, this.checkBean);
        }
    }

    @Override
    public void onError(String message) {
        this.presenter.view.hideLoading2();
    }
}
