package com.solmetec.lib.base;

/**
 * The name some older screens give com.solmetec.lib.mvp.BasePresenter.
 */
public class BasePresenter<V> extends com.solmetec.lib.mvp.BasePresenter<V> {
}
