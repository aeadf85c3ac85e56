package com.solmetec.lib.mvp;

/**
 * Presenter of the older app version's screens: BaseActivity attaches the screen as its view on
 * create and detaches it on destroy, so a late answer finds no view.
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
