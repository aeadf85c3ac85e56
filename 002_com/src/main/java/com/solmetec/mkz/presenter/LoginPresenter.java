package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserLogin;
import com.solmetec.mkz.view.login.LoginView;

/**
 * Signs in with a phone number and password, or with a QQ/WeChat authorisation. The account reaches
 * the screen as the server's answer; a refused password shows the server's reason, and an
 * authorisation that no account holds yet goes to the bind step.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    static final int COMMAND_LOGIN = 1001;
    static final int COMMAND_OAUTH_LOGIN = 1002;

    public void login(String phone, String password) {
        if (StringUtils.isEmpty(phone) || !StringUtils.isPhone(phone)) {
            ToastUtils.show(getView().getViewContext().getString(R.string.phone_invalid));
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show(getView().getViewContext().getString(R.string.password_invalid));
        } else {
            CommandAnswer.send(COMMAND_LOGIN, UserLogin.AccountCall.newBuilder().setMobile(phone).setPassword(password).build(),
                    new CommandAnswer(this) {
                        @Override
                        void ok(Service.Command answer) {
                            getView().onLoginResult(unpack(answer, UserLogin.AccountResponse.class));
                        }

                        @Override
                        void failed(Service.Command answer) {
                            ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                        }
                    });
        }
    }

    /** type: 101 QQ, 201 WeChat; data: the provider's user info as JSON. */
    public void oauthLogin(String data, int type) {
        CommandAnswer.send(COMMAND_OAUTH_LOGIN, UserLogin.OauthCall.newBuilder().setType(type).setData(data).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onLoginResult(unpack(answer, UserLogin.OauthResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        getView().goToBindOrFail();
                    }
                });
    }
}
