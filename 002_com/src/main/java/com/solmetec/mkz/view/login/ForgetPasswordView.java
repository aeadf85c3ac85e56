package com.solmetec.mkz.view.login;

import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BaseView;

/**
 * The password reset screen as ForgetPasswordPresenter sees it.
 */
public interface ForgetPasswordView extends BaseView {
    <T extends Message> void clearNotice(T result);

    <T extends Message> void showError(T result);

    <T extends Message> void onResetSuccess(T result);

    <T extends Message> void showServerMessage(T result);
}
