/*
 * Sends two independent requests through CommandAnswer, each under its own command number.
 * sendVCode asks for a code for a mobile number (1101), and register submits the mobile, password,
 * nickname and that code (1102). Each request routes success and failure to different RegisterView
 * callbacks, so the screen can tell a code error from a registration error.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserRegister;
import com.solmetec.mkz.view.login.RegisterView;

/**
 * Asks for the SMS code of a phone number and registers the account with it.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {
    static final int COMMAND_SEND_CODE = 1101;
    static final int COMMAND_REGISTER = 1102;

    public void sendVCode(String phone) {
        CommandAnswer.send(COMMAND_SEND_CODE, UserRegister.CodeCall.newBuilder().setMobile(phone).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                // The code request's answer goes to the view as the raw command; no response body
                // is unpacked for it.
                getView().clearNotice(answer);
            }

            @Override
            void failed(Service.Command answer) {
                getView().showCodeError(answer);
            }
        });
    }

    public void register(String phone, String password, String nickname, String code) {
        UserRegister.AccountCall call = UserRegister.AccountCall.newBuilder().setMobile(phone).setPassword(password)
                .setNickname(nickname).setCode(code).build();
        CommandAnswer.send(COMMAND_REGISTER, call, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                // The registration answer is unpacked as AccountResponse before it reaches the
                // view, while a failure passes the raw command to showError.
                getView().onRegisterResult(unpack(answer, UserRegister.AccountResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                getView().showError(answer);
            }
        });
    }
}
