/*
 * Presenter contract: attachView binds a view and detachView releases it.
 */
package com.solmetec.library.ui;

public interface BasePresenter<T> {

    void attachView(T t);

    void detachView();

}
