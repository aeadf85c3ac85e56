/*
 * Runs the reset-password screen in two steps: sendVCode asks the server to text a code to the
 * phone, and resetPassword checks the phone, code and new password locally before sending all
 * three. A successful code request goes to clearNotice and a refused one to showError; a
 * successful reset goes to onResetSuccess and a refused one to showServerMessage.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserLogin;
import com.solmetec.mkz.protobuf.UserRegister;
import com.solmetec.mkz.view.login.ForgetPasswordView;

/**
 * Sets a new password for a phone number, confirmed by the SMS code sent to it. A refused code
 * request resets the countdown; a refused reset keeps it and shows the server's message.
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {
    static final int COMMAND_SEND_CODE = 1101;
    static final int COMMAND_RESET_PASSWORD = 1003;

    public void sendVCode(String phone) {
        // The phone number is sent without the local checks that resetPassword makes.
        CommandAnswer.send(COMMAND_SEND_CODE, UserRegister.CodeCall.newBuilder().setMobile(phone).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().clearNotice(answer);
            }

            @Override
            void failed(Service.Command answer) {
                getView().showError(answer);
            }
        });
    }

    public void resetPassword(String phone, String code, String password) {
        // The checks run in the order phone, code, password, and only the first one that fails
        // shows a toast; for example, an empty code with a bad password asks only for the code.
        if (StringUtils.isEmpty(phone) || !StringUtils.isPhone(phone)) {
            ToastUtils.show(getView().getViewContext().getString(R.string.phone_invalid));
        } else if (StringUtils.isEmpty(code)) {
            // Shows a fixed prompt asking for the verification code instead of reading a string
            // resource.
            ToastUtils.show("请输入验证码");
        } else if (StringUtils.isEmpty(password) || !StringUtils.isPassword(password)) {
            ToastUtils.show(getView().getViewContext().getString(R.string.password_invalid));
        } else {
            UserLogin.PasswordCall call = UserLogin.PasswordCall.newBuilder().setMobile(phone).setCode(code).setPassword(password).build();
            CommandAnswer.send(COMMAND_RESET_PASSWORD, call, new CommandAnswer(this) {
                @Override
                void ok(Service.Command answer) {
                    getView().onResetSuccess(answer);
                }

                @Override
                void failed(Service.Command answer) {
                    getView().showServerMessage(answer);
                }
            });
        }
    }
}
