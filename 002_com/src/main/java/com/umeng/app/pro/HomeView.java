package com.umeng.app.pro;

import com.solmetec.library.ui.BasePresenter;

/**
 * Presenter of the novel detail page: each call loads one part of the page for the novel.
 */
public interface HomeView extends BasePresenter<NovelDetailView2> {
    void showPage(int pendingRequestCount);

    void showLoadState(boolean isLoad, String novelId);

    void showTitle(String novelId);

    void showSubtitle(String novelId);

    void showBanner(String novelId);

    void showNotice(String novelId);

    void showCover(String novelId);

    void showAuthor(String novelId);

    void showTag(String novelId);

    void showIntro(String novelId);

    void showFooter(String novelId);
}
