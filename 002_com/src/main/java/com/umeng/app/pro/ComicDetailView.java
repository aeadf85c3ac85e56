/*
 * View contract for a comic detail screen, extending MvpView. Whoever drives it pushes author,
 * pricing, chapter, comment, fan, recommendation and action-state data through these methods. The
 * implementer decides how to render each one.
 */
package com.umeng.app.pro;

import android.util.SparseArray;

import com.solmetec.library.base.bean.AuthorInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.RelatedBook;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.ui.MvpView;
import com.solmetec.mkz.bean.ComicChapterLimitBean;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicFans;

import java.util.List;

public interface ComicDetailView extends MvpView {
    /**
     * Extra data arrives as a SparseArray of plain Objects, so the implementer looks entries up by
     * int key and casts each value itself.
     */
    void showExtras(SparseArray<Object> data);

    void showAuthorInfo(AuthorInfo authorInfo);

    void showLimitedFree(ComicLimitedFreeBean limitedFree);

    void showHZhanInfo(HZhanInfoBean hZhanInfo);

    //章节付费信息
    void showChapterLimit(ComicChapterLimitBean chapterLimit);

    //漫画详细信息
    void showComicDetail(ComicDetail comicDetail, List<ChapterInfo> chapters);

    //当前漫画的动作信息
    void showActionState(boolean followState, boolean isRss, boolean isCollocationInfo);

    //关联的小说
    void showNovelIntro(NovelIntroBean novelIntro);

    //推荐的相关漫画
    void showRelatedBooks(List<RelatedBook> relatedBooks);

    //显示收藏结果
    void showFavoriteResult(boolean isSuccess, String message);

    //显示漫友热评
    void showComments(List<CommentBean> body);

    //显示漫粉列表
    void showFans(List<ComicFans> users);

    //设置刷新状态
    void setRefreshing(boolean refreshing);

    /**
     * Recommended comics arrive as ComicBean items, a different type from the RelatedBook list
     * passed to showRelatedBooks.
     */
    void showRecommendComics(List<ComicBean> data);

    void showLoading(boolean isError);

    /**
     * Takes the chapter list on its own, apart from showComicDetail, which delivers chapters
     * together with the detail.
     */
    void showChapters(List<ChapterInfo> chapters);
}
