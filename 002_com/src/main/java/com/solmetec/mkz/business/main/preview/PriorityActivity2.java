/*
 * Activity that fills in ReadPageContract with empty hideLoading and complete callbacks. It
 * supplies its own presenter, so it needs no external presenter setup.
 */
package com.solmetec.mkz.business.main.preview;

import com.umeng.app.pro.ReadPageContract;
import com.umeng.app.pro.ReadPagePresenter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.ui.BaseMvpActivity;

/**
 * Activity paired with ReadPagePresenter through the ReadPageContract interface; getContext hands
 * back the activity itself.
 */
public class PriorityActivity2 extends BaseMvpActivity<ReadPagePresenter> implements ReadPageContract {
    @Override
    public BaseRxActivity getContext() {
        return this;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void complete() {
    }

    @Override
    protected ReadPagePresenter createPresenter() {
        // The anonymous subclass ignores attachView and detachView calls, so any other presenter
        // behaviour comes from ReadPagePresenter as it stands.
        return new ReadPagePresenter() {
            @Override
            public void attachView(ReadPageContract view) {
            }

            @Override
            public void detachView() {
            }
        };
    }
}
