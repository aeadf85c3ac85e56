package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

/**
 * The reader as ChapterAdTask sees it (written from ChapterAdTask's calls; nothing in the tree held
 * it): an advert that unlocks a chapter is being prepared, has gone, or has been watched so the
 * chapter can load.
 */
public interface ReaderCallback {
    void showChapterAd();

    void hideChapterAd();

    void loadChapter(NovelChapter chapter);
}
