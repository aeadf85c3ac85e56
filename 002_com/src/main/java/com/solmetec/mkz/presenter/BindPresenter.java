/*
 * Drives the phone-binding screen in two steps: sendVCode() asks the server to text a code to the
 * phone, and bindAccount() sends the phone, that code, the nickname and the provider data. Each
 * failing status goes to the view's showError with the raw answer.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserRegister;
import com.solmetec.mkz.view.login.BindView;

/**
 * Binds a QQ/WeChat authorisation to a phone number, confirmed by the SMS code sent to it.
 */
public class BindPresenter extends BasePresenter<BindView> {
    static final int COMMAND_SEND_CODE = 1101;
    static final int COMMAND_BIND = 1103;

    public void sendVCode(String phone) {
        CommandAnswer.send(COMMAND_SEND_CODE, UserRegister.CodeCall.newBuilder().setMobile(phone).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                // On success the view gets the raw answer, not an unpacked message.
                getView().clearNotice(answer);
            }

            @Override
            void failed(Service.Command answer) {
                getView().showError(answer);
            }
        });
    }

    /** type: 101 QQ, 201 WeChat; data: the provider's user info as JSON. */
    public void bindAccount(String phone, int code, String nickname, int type, String data) {
        // The code is sent as an int; the OauthResponse answer goes to handleOauthResponse.
        UserRegister.OauthCall call = UserRegister.OauthCall.newBuilder().setMobile(phone).setCode(code).setNickname(nickname)
                .setType(type).setData(data).build();
        CommandAnswer.send(COMMAND_BIND, call, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().handleOauthResponse(unpack(answer, UserRegister.OauthResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                getView().showError(answer);
            }
        });
    }
}
