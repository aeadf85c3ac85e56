package com.solmetec.mkz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solmetec.lib.mvp.BasePresenter;
import com.solmetec.library.views.CustomProgressDialog;

/**
 * Base of the older app version's screens: creates the presenter and attaches the screen to it,
 * sets the layout (none when getLayout() is 0), then runs findViews, and init and addListeners
 * unless findViews finished the screen.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends FragmentActivity {
    private P presenter;
    /** The loading spinner that the screens show while a request runs. */
    protected CustomProgressDialog gifLoadingDialog;

    protected abstract P createPresenter();

    public abstract void findViews(Bundle savedInstanceState);

    public abstract int getLayout();

    public abstract void addListeners();

    public abstract void init();

    public Context getViewContext() {
        return this;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gifLoadingDialog = new CustomProgressDialog(this, null);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        if (getLayout() != 0) {
            setContentView(getLayout());
        }
        findViews(savedInstanceState);
        // A screen that finishes in findViews (a missing extra) binds no listeners.
        if (isFinishing()) {
            return;
        }
        // init makes the adapters and helpers that addListeners wires up.
        init();
        addListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
