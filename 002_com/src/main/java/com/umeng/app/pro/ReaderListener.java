package com.umeng.app.pro;

import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelReadCheckBean;
import com.midafen.novel.ui.read.page.PageLoader;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

/**
 * Callbacks from the reader's page loader: a page of a chapter is shown (with its read check when
 * loaded in a direction), a chapter before or after is needed, the reader ran past either end of
 * the book, a page was skipped to or turned.
 */
public interface ReaderListener {
    void onLoadCurrentPage(NovelChapter chapter, NovelPage page);

    void onLoadPreChapter(NovelChapter chapter);

    void onLoadNextChapter(NovelChapter chapter);

    void onRequestChapter(NovelChapter chapter);

    void onSkipNextChapter(NovelChapter chapter);

    void onLoadScrollPage(NovelChapter chapter, NovelPage page, NovelReadCheckBean readCheckBean, PageLoader.LoadDirection direction);

    void onPageSkipped(int position);

    /** 1 past the last chapter, 0 before the first. */
    void onBookBoundary(int boundary);

    void onSkipPreChapter(NovelChapter chapter);

    void onPageTurned(int position);
}
