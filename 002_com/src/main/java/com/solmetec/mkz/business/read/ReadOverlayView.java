/*
 * Contract a reading screen implements so the code that loads chapters can drive it: the host
 * context, finishing state and an Rx lifecycle binding, plus toasts, loading dialogs, page lists,
 * read and reel modes, page turning, menu visibility, chapter purchase, comments, recommendations
 * and load-state notices. Only declarations live here; how each call is drawn is up to the
 * implementation.
 */
package com.solmetec.mkz.business.read;

import android.app.Dialog;
import android.content.Context;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.util.List;

public interface ReadOverlayView {

    Context getContext();

    boolean isFinishing();

    <T> rx.Observable.Transformer<T, T> bindLifecycle();

    void showToast(String message);

    /**
     * Returns the shown Dialog so that the same instance can later be passed to dismissDialog.
     */
    Dialog showLoadingDialog(String message);

    void dismissDialog(Dialog dialog);

    /**
     * 0 while a chapter loads, 1 once pages show, 3 when the load failed.
     */
    void setLoadState(int state);

    void setChapterPages(List<ChapterPage> pages, int pageIndex);

    void appendChapterPages(List<ChapterPage> pages, boolean atEnd, boolean isSwipe);

    void replaceChapterPages(int position, List<ChapterPage> pages, boolean reset);

    void showPages(int pageIndex, List<ChapterPage> pages, boolean fromContent);

    void showVideoChapter(int pageIndex, List<ChapterPage> pages);

    void setReadMode(int orientation, List<ChapterPage> pages, int pageIndex);

    void setReelMode(boolean isLongReel, List<ChapterPage> pages, int pageIndex);

    void showErrorPage(int state);

    void turnToNextPage();

    void turnToPrevPage();

    void scrollPage(int dy);

    void resetPage();

    void loadNextChapter();

    void resetNextLoadState();

    void resetPrevLoadState();

    void showNextLoadFailed();

    void showPrevLoadFailed();

    boolean isMenuVisible();

    void setMenuVisible(boolean visible);

    /**
     * limitedFree carries the comic's limited-free data alongside the chapter and page the
     * purchase is for.
     */
    void showChapterBuy(ChapterInfo chapter, ChapterPage page, ComicLimitedFreeBean limitedFree);

    void onAutoBuyEnabled();

    void showComicOffline();

    void updateComic(ComicBean comic);

    void showRecommend(List<ComicBean> comicBeans);

    void showComments(List<CommentBean> comments);

    void showCommentCount(String count);

    void updateCommentLike(boolean like, String commentId);

    void onAdvertsLoaded();

    void onChapterLikesLoaded();

    void onChapterListRefreshed();

    void onVideoChapterLoaded();

    void hideMenu();
}
