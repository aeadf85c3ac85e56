package com.umeng.app.pro;

import android.view.View;

import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

/**
 * What the reader's page adapter reports to the reading screen: taps, purchases, reloads and ad
 * clicks on its pages. Written from ChapterPageAdapter's calls.
 */
public interface PageClickListener {
    void onAnyClick();

    void onViewClick(View v);

    void onInsufficientBalance(View v);

    void onBuyChapter(View v, boolean autoBuy, int position, ChapterPage page, int price);

    void onReloadChapter(int chapterIndex);

    void onRetryLoad(ChapterPage page);

    void onLoadDummy(int chapterIndex);

    void onChapterClick(View v, ChapterPage page);

    void onChapterClick(View v, ChapterPage page, int position);

    void onAdClick(View v, int type, int position, ChapterPage page);

    void onCloseClick(ChapterPage page, int position);

    /** How many page loads have failed; 0 means none, so failed pages are not reloaded. */
    int getLoadFailureCount();
}
