package com.solmetec.library.ui;

import android.os.Bundle;

import com.solmetec.library.base.activity.BaseRxActivity;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseRxActivity{
    protected T presenter;

    protected abstract T reportPageExit();

    private void attachPresenter(T t) {
        this.presenter = t;
        this.presenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachPresenter(reportPageExit());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
