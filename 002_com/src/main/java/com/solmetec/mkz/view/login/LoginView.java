package com.solmetec.mkz.view.login;

import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BaseView;

/**
 * The login screen as LoginPresenter sees it.
 */
public interface LoginView extends BaseView {
    <T extends Message> void onLoginResult(T result);

    void goToBindOrFail();
}
