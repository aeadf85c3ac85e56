/*
 * Stores the attached view for subclasses; detachView sets it back to null, so code must check
 * view before use.
 */
package com.umeng.app.pro;

import com.solmetec.library.ui.MvpView;

public class BasePresenter<T extends MvpView> implements com.solmetec.library.ui.BasePresenter<T> {

    protected T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
