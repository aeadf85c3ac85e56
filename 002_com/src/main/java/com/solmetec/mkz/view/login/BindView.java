package com.solmetec.mkz.view.login;

import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BaseView;

/**
 * The bind-phone screen as BindPresenter sees it.
 */
public interface BindView extends BaseView {
    <T extends Message> void clearNotice(T result);

    <T extends Message> void showError(T result);

    <T extends Message> void handleOauthResponse(T result);
}
