/*
 * Screen-side contract that NovelReadPresenter calls on the main thread to show chapters, loading
 * and error states, purchases and chapter moves.
 */
package com.midafen.novel.ui.read.presenter.read;

import com.midafen.novel.bean.AuthorInfoBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

import rx.Observable;

public interface ReadView {
    void showChapters(List<NovelChapter> chapters);
    <T> Observable.Transformer<T, T> getThreadTransformer();
    void showIntro(boolean show,String intro);
    void refreshChapterList();
    void onChapterLoadFail(NovelChapter chapter);
    void showAuthorInfo(AuthorInfoBean authorInfo);
    void refreshAutoBuyView();
    void onSkipChapter();
    void hideLoading2();
    void showLoading2();
    void showNetworkError();
    void onChapterBought(NovelChapter chapter);
    void showLoadError();
    void onChapterChanged(NovelChapter chapter);
    void showToast(String msg);
    void onChapterNext(NovelChapter chapter);
    void onChapterLoaded(NovelChapter chapter);
}
