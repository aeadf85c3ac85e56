/*
 * Base activity that builds its presenter in onCreate through createPresenter, attaches itself as
 * the view, and detaches it in onDestroy, so subclasses only supply the presenter.
 */
package com.solmetec.library.ui;

import android.os.Bundle;

import com.solmetec.library.base.activity.BaseRxActivity;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseRxActivity{
    protected T presenter;

    protected abstract T createPresenter();

    private void attachPresenter(T t) {
        this.presenter = t;
        this.presenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachPresenter(createPresenter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
