package com.solmetec.mkz.view.login;

import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BaseView;

/**
 * The register screen as RegisterPresenter sees it.
 */
public interface RegisterView extends BaseView {
    <T extends Message> void onRegisterResult(T result);

    <T extends Message> void showError(T result);

    <T extends Message> void clearNotice(T result);

    <T extends Message> void showCodeError(T result);
}
