package com.solmetec.mkz.business.read;

import android.view.View;
import android.widget.ImageView;

import com.umeng.app.pro.OnPageListener;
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

    void loadNextChapter();

    void showErrorMessage(int chapterIndex, String pageId);

    boolean hasNextChapter();

    void reloadChapter();

    void showPage(ChapterPage chapterPage);

    void toggleOrientation(List<ChapterPage> pages, int pageIndex);

    ChapterInfo getCurrentChapter();

    void setChapterAndPage(ChapterInfo chapterInfo, ChapterPage page);

    void loadChapterPage(ChapterInfo chapterInfo, ChapterPage chapterPage, int position);

    List<ReadAdvert> getAdverts();

    int getScreenHeight();

    boolean isScrolling();

    boolean isPortrait();

    void setCurrentPage(int showItem);

    void setPageAt(int indexStart, ChapterPage chapterPage);

    void onChapterSelected(ChapterInfo chapterInfo);

    ReadPresenterData getData();

    void setTitle(String comicId);

    void showChapterTitle(String info);

    void setComicId(String comicId);

    boolean isChapterLocked();

    void setAutoScroll(boolean isScrollPrev);

    long getLastReadTime();

    ChapterPage getCurrentPage();

    void resetPage();

    int getCurrentPageIndex();

    void turnPage(boolean isReversed);

    void updateMenu(boolean autoBuy, int position, int chapterIndex, int payType);

    void scrollToTop();

    OnPageListener getReadRecord();

    void showBuyTip(OnPageListener readRecord);

    boolean isNightMode();

    String getComicId();

    boolean isMenuShowing();

    void scrollBy(float x, float y);

    void recycle();

    int getScreenWidth();

    void hideAdvert();

    /**
     * The views and callback come from the activity, and callback is an ActionCallback run by the
     * implementation.
     */
    void showTip(BaseRxActivity activity, View tipView, View maskView, ImageView imageView,
                 boolean showLoading, ActionCallback actionCallback);

    List<ChapterInfo> getChapterList();

    void appendPages(boolean isLongReel, List<ChapterPage> pages, int pageIndex);

    void refreshPage();

    void showNextPage();

    void setRefreshing(boolean refreshing);

    void showLoading();

    void setChapter(ChapterInfo chapterInfo);

    void requestNextChapter(boolean isScroll);

    void showComicInfo(String userNote, String commentId);

    void likeComment(String userNote, String commentId);

    void showPageWithOffset(ChapterPage chapterPage, int position);
}
