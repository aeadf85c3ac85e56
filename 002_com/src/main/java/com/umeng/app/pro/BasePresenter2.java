package com.umeng.app.pro;

import com.solmetec.library.ui.BasePresenter;
import com.solmetec.library.ui.MvpView;

/**
 * Presenter base that keeps its view in mView (NovelDetailPresenter2 names it so). mView is null
 * before attachView and after detachView.
 */
public abstract class BasePresenter2<V extends MvpView> implements BasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
