package com.umeng.app.pro;

/**
 * What the novel reading screen asks of its presenter (NovelDetailPresenter). Written from the
 * screen's calls and the presenter's methods.
 */
public interface NovelDetailContract {
    void loadIntro(String novelId);

    void loadCollectState(String novelId);

    void cancelCollect(String novelId);

    void loadChapters(String novelId);

    void addCollect(String novelId, boolean showTip);

    void loadNovelInfo(String novelId);

    void loadChapterContent(String novelId, String chapterId);
}
