package com.solmetec.mkz.business.read;

import android.view.View;
import android.widget.ImageView;

import com.umeng.app.pro.er;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.util.List;

/**
 * View contract for the reading presenter: paging, menu, chapter state, adverts and display
 * settings.
 */
public interface ReadPresenterView {
    void hideMenu();

    void showSubTitle(String title, String subTitle);

    void loadNextChapter();

    void autoScroll();

    void showErrorMessage(int errorRid, String chapterIdOrPageNo);

    boolean hasNextChapter();

    void reloadChapter();

    void showPage(ChapterPage chapterPage);

    void updatePage(ChapterPage chapterPage, int position);

    void setPages(List<ChapterPage> pages, int pageNo);

    ChapterInfo getCurrentChapter();

    void setCurrentChapter(ChapterInfo chapter);

    void setChapterAndPage(ChapterInfo mChapter, ChapterPage mPageWithNo);

    void setFullScreen(boolean fullScreen);

    void loadChapterPage(ChapterInfo mChapter, ChapterPage mPageWithNo, int direct);

    List<ReadAdvert> getAdverts();

    int getPageCount();

    boolean isScrolling();

    boolean isFirstPage();

    void setCurrentPage(int pageNo);

    void setPageAt(int index, ChapterPage currentPage);

    void onChapterSelected(ChapterInfo mChapter);

    ReadPresenterData getData();

    void setTitle(String title);

    void showTip(String title, String content);

    void showChapterTitle(String title);

    void setComicId(String comicId);

    boolean isChapterLocked();

    void setAutoScroll(boolean autoScroll);

    long getLastReadTime();

    ChapterPage getCurrentPage();

    void resetPage();

    int getCurrentPageIndex();

    void setLoading(boolean loading);

    /**
     * Volume and brightness travel with fullScreen and screenOrientation so the menu can be
     * redrawn in one call.
     */
    void updateMenu(boolean fullScreen, int volume, int brightness, int screenOrientation);

    void scrollToTop();

    er getAdvertController();

    void showBuyTip(er callback);

    boolean isNightMode();

    String getComicId();

    boolean isMenuShowing();

    void setMenuVisible(boolean showMenu);

    void scrollBy(float x, float y);

    void recycle();

    int getBrightness();

    void hideAdvert();

    /**
     * The views and callback come from the activity, and callback is an ActionCallback run by the
     * implementation.
     */
    void showAdvert(BaseRxActivity activity, View advLayout, View advClose, ImageView advImg,
                    boolean fromNotify, ActionCallback callback);

    void goNextPage();

    List<ChapterInfo> getChapterList();

    void appendPages(boolean refresh, List<ChapterPage> locations, int size);

    void refreshPage();
}
