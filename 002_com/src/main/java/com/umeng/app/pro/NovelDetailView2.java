/*
 * Callbacks through which novel detail data is pushed into a view. Author, chapter preview, rank,
 * statistics, intro, chapters, related novels and comments each have their own show method. There
 * are also calls for the loading indicator and for refresh and load-more errors.
 */
package com.umeng.app.pro;

import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelRankInfo;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.ui.MvpView;

import java.util.List;

public interface NovelDetailView2 extends MvpView {
    void showAuthorInfo(AuthorInfoBean authorInfoBean);

    void showChapterPreview(NovelChapterPreviewInfo previewInfo);

    void showRankInfo(NovelRankInfo rankInfo);

    void showStatistics(NovelStatisticsBean statisticsBean);

    void showIntro(NovelIntroBean introBean);

    /**
     * The chapter list arrives together with a tip string.
     */
    void showChapters(String tip, List<NovelChapter> novelChapters);

    void showNovelList(List<NovelListBean> novelLists);

    /**
     * Refresh errors and load-more errors are reported separately, each with a boolean flag and a
     * message.
     */
    void showRefreshError(boolean noData, String err);

    void showLoadMoreError(boolean canLoadMore, String err);

    void showLoading(boolean showLoading);

    void showComments(List<CommentBean> list);
}
