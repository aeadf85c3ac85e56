/*
 * Declares what the comic detail screen asks of its presenter. It covers loading the comic,
 * favorite state, reading record, chapters, comments, recommendations, limited-free data, fans,
 * related books and the novel intro, along with saving chapters and liking or unliking comments.
 * Every call returns nothing, and setContext supplies the Activity.
 */
package com.umeng.app.pro;

import android.app.Activity;

import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;

import java.util.List;

/**
 * What the comic detail screen asks of its presenter (ComicDetailPresenter). Written from the
 * screen's calls and the presenter's methods.
 */
public interface ComicDetailContract {
    void setContext(Activity activity);

    void loadComicDetail(String comicId, boolean silent);

    void loadUserFavorite(String comicId, boolean isForce);

    void setFavorite(String comicId, boolean isFavorite);

    void submitRecord(String comicId, boolean submit);

    void loadChapters(String comicId);

    void saveChapters(String comicId, List<ChapterInfo> chapters);

    void loadComments(String comicId);

    void loadRecommendComics(String comicId);

    void loadLimitFreeData(String comicId);

    void loadFans(String comicId);

    void loadRelatedBooks(String comicId);

    void loadNovelIntro(String comicId);

    void likeComment(String condId, String action);

    void unlikeComment(String condId, String action);
}
