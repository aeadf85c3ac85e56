/*
 * Lists the screen modes a fragment can switch among: loading, message, empty, error and content.
 */
package com.solmetec.library.base.fragment;

/**
 * Fragment界面状态View，用于切换显示加载动画、空布局、错误界面、内容、以及toast
 */

public interface FragmentStateView {

    void showLoading();

    void showMessage(String message);

    void showEmpty();

    void showError();

    void showContent();
}
