package com.solmetec.mkz.business.read;

import android.app.Dialog;
import android.content.Context;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

import java.util.List;

/**
 * Dialogs, toasts and page-list updates that the reading screen exposes to its controller.
 */
public interface ReadOverlayView {

    void dismissAllDialogs();

    void showReadSettings();

    void showCatalog();

    void showSignInTip();

    void refreshBuyState();

    void showAutoBuyTip();

    void showNoNetwork();

    void setProgress(int p);

    void showBuyDialog();

    void showShareDialog();

    void onRechargeSuccess();

    void showRecommendView();

    void showLimitedFreeDialog(ChapterInfo mChapter, ChapterPage mPageWithNo, ComicLimitedFreeBean limitedFrees);

    void showDialog(Dialog dialog);

    /**
     * The second parameter is named comicId but is a boolean.
     */
    void onPagesLoaded(List<ChapterPage> locations, boolean comicId, boolean reset);

    void showPageList(List<ChapterPage> locations, int pageNo);

    void onPagesPrepended(boolean isAnimated, List<ChapterPage> locations, int size);

    void appendChapterPages(int currentIndex, List<ChapterPage> locations);

    void updateChapterPages(int currentIndex, List<ChapterPage> locations, boolean reset);

    void appendChapterPagesAt(int firstLoadCount, List<ChapterPage> locations, int pageNo);

    void showComicInfo(ComicBean comic);

    Dialog createDialog(String title);

    void setTitleStatus(boolean comic, String comicId);

    void showChapterIndex(int curIndex);

    Context getContext();

    void showNotice(String title);

    void setLandscape(boolean landscape);

    void showToast(String s1);

    <T> rx.d.c<T, T> createTransformer();

    void refreshLayout();

    void showRecommendComics(List<ComicBean> comicBeans);

    void clearPages();

    void showComments(List<CommentBean> comments);

    /**
     * Lets callers skip UI work once the screen is gone or a dialog is already up.
     */
    boolean isActivityAlive();
    boolean isDialogShowing();
    void refreshPages();
}
