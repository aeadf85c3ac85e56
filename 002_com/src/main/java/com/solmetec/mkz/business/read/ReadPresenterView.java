/*
 * Declares the operations a reading screen calls on the object behind it: opening, reloading and
 * preloading chapters and pages, buying chapters and using read tickets, switching orientation,
 * reel mode and quality, loading adverts, comments, recommendations and ranks, and reading the
 * current chapter, page, screen size and gold balance. Only signatures appear here; call order and
 * threading are left to the implementation.
 */
package com.solmetec.mkz.business.read;

import android.view.View;
import android.widget.ImageView;

import com.umeng.app.pro.OnPageListener;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.util.List;

public interface ReadPresenterView {
    void loadAdverts();

    void loadNextChapter();

    void openChapter(int chapterIndex, String pageId);

    boolean isRefreshing();

    void reloadChapter();

    void setCurrentPage(ChapterPage chapterPage);

    void toggleOrientation(List<ChapterPage> pages, int pageIndex);

    ChapterInfo getCurrentChapter();

    void showChapterBuy(ChapterInfo chapterInfo, ChapterPage page);

    void loadChapterPage(ChapterInfo chapterInfo, ChapterPage chapterPage, int position);

    List<ReadAdvert> getAdverts();

    int getScreenHeight();

    boolean isReelMode();

    boolean isPortrait();

    void refreshChapterList(int showItem);

    void onChapterBought(int indexStart, ChapterPage chapterPage);

    void setCurrentChapter(ChapterInfo chapterInfo);

    /**
     * Exposes the backing ReadPresenterData as a whole rather than field by field.
     */
    ReadPresenterData getData();

    void loadCommentCount(String comicId);

    void changeQuality(String quality);

    void loadComments(String comicId);

    boolean hasPreviousChapter();

    void loadPreChapter(boolean isScrollPrev);

    long getGold();

    ChapterPage getCurrentPage();

    void resetPage();

    int getLoadedChapterCount();

    void turnPage(boolean isReversed);

    /**
     * autoBuy, position, chapterIndex and payType are passed together for one purchase; their
     * ranges are set by the implementation.
     */
    void buyChapter(boolean autoBuy, int position, int chapterIndex, int payType);

    void loadReadTickets();

    /**
     * Forms a getter and setter pair with setReadRecord for the OnPageListener held as the read
     * record.
     */
    OnPageListener getReadRecord();

    void setReadRecord(OnPageListener readRecord);

    boolean isAutoBuy();

    String getFirstChapterId();

    boolean hasNextChapter();

    void onTap(float x, float y);

    void preloadNextPages();

    int getScreenWidth();

    void reloadNextChapter();

    /**
     * Takes the host activity, the views involved and an ActionCallback the implementation can
     * run.
     */
    void showTip(BaseRxActivity activity, View tipView, View maskView, ImageView imageView,
                 boolean showLoading, ActionCallback actionCallback);

    List<ChapterInfo> getChapterList();

    void appendPages(boolean isLongReel, List<ChapterPage> pages, int pageIndex);

    void preloadPrePages();

    void loadRecommend();

    void setRefreshing(boolean refreshing);

    void reloadPreChapter();

    void loadChapterRank(ChapterInfo chapterInfo);

    void requestNextChapter(boolean isScroll);

    void cancelCommentLike(String userNote, String commentId);

    void likeComment(String userNote, String commentId);

    void useReadTicket(ChapterPage chapterPage, int position);
}
