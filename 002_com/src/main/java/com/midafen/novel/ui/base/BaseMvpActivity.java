/*
 * Base activity that gets its presenter from the subclass's createPresenter during onCreate and
 * attaches itself as that presenter's view. It detaches the view in onDestroy, after the parent's
 * teardown has run.
 */
package com.midafen.novel.ui.base;

import android.os.Bundle;

import com.solmetec.library.base.activity.BaseRxActivity;

public abstract class BaseMvpActivity<T extends BaseContract.Presenter> extends BaseRxActivity {

    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPresenter(createPresenter());
    }

    private void bindPresenter(T mPresenter) {
        this.presenter = mPresenter;
        presenter.attachView(this);
    }

    /**
     * Called once, right after super.onCreate. The result must not be null, because bindPresenter
     * calls attachView on it at once.
     */
    protected abstract T createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }


}
