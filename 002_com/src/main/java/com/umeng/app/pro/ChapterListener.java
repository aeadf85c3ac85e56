package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

/**
 * Hears the reader's page loader: the chapter list it holds, the page count of the chapter and
 * the chapter and page shown, and when a chapter is still loading.
 */
public interface ChapterListener {
    void onChaptersLoaded(List<NovelChapter> list);

    void onPageCountChanged(int count);

    void onChapterChanged(int position);

    void onPageChanged(int position);

    void onLoadComplete();
}
