/*
 * Creates a phone account. The timer button asks the presenter for an SMS code. The confirm button
 * checks phone, password and nickname locally before passing them, with the typed code, to
 * register. The presenter answers with showCodeError, showError, clearNotice, or onRegisterResult,
 * which saves the new member and returns to the main screen. All messages share one notice line.
 */
package com.solmetec.mkz.view.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.widget.TimeButton;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.event.EventManager;
import com.solmetec.mkz.event.LoginEvent;
import com.solmetec.mkz.presenter.RegisterPresenter;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserRegister;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.tools.AppPrefs;
import com.solmetec.mkz.MainActivity;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,RegisterView {
    private TextView confirmView;
    private EditText nickNameInput;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText vCodeInput;
    private TextView noticeView;

    private TimeButton vCodeButton;

    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public <T extends Message> void onRegisterResult(T result) {
        // Only an AccountResponse is handled. Unlike the login screens, birthday and sex are not
        // copied into the MemberBean.
        if (result instanceof UserRegister.AccountResponse) {
            noticeView.setText("");
            UserRegister.AccountResponse response = (UserRegister.AccountResponse) result;
            MemberBean member = new MemberBean();
            member.setLogin_sign(response.getLoginSign());
            member.setMobile(response.getMobile());
            member.setNickname(StringUtils2.normalizeChinese(response.getNickname()));
            member.setUid(response.getUid());
            // Appending an empty string turns the register time into text for the string setter.
            member.setRegister_time(response.getRegisterTime() + "");
            member.setAvatar(response.getAvatar());
            // The login event is posted, the member is saved to UserManager and the preferences,
            // and returnToMain then leaves this screen.
            EventManager.getInstance().post(new LoginEvent());
            UserManager.getInstance().save(member);
            AppPrefs.getInstance().saveUser(this, member);
            MainActivity.returnToMain(this);
        }

    }

    @Override
    public void addListeners() {
        vCodeButton.setOnClickListener(this);
        vCodeButton.setCallback(new TimeButton.Callback() {
            @Override
            public void onRequestCode() {
                // The presenter is only asked for a code when the phone field is non-empty and
                // passes isPhone. Otherwise the notice shows the invalid-phone text and the button
                // is reset.
                if (!StringUtils.isEmpty(phoneInput.getText().toString()) && StringUtils.isPhone(phoneInput.getText()
                        .toString())) {
                    ((RegisterPresenter) getPresenter()).sendVCode(phoneInput.getText().toString());
                } else {
                    noticeView.setText(getString(R.string.phone_invalid));
                    vCodeButton.reset();
                }
            }
        });
        confirmView.setOnClickListener(this);
    }

    @Override
    public <T extends Message> void showError(T result) {
        // showError leaves the code button as it is, whereas showCodeError below shows the same
        // info text and also resets the button.
        Service.Command command = (Service.Command) result;
        noticeView.setText(StringUtils2.normalizeChinese(command.getServerMessage().getStatus().getInfo()));
    }

    @Override
    public <T extends Message> void clearNotice(T result) {
        noticeView.setText("");
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public <T extends Message> void showCodeError(T result) {
        Service.Command command = (Service.Command) result;
        noticeView.setText(StringUtils2.normalizeChinese(command.getServerMessage().getStatus().getInfo()));
        vCodeButton.reset();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        passwordInput = (EditText) findViewById(R.id.et_input_password);
        phoneInput = (EditText) findViewById(R.id.et_input_phone);
        vCodeInput = (EditText) findViewById(R.id.et_get_v_code);
        nickNameInput = (EditText) findViewById(R.id.et_input_nick_name);
        vCodeButton = (TimeButton) findViewById(R.id.btn_get_v_code);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        noticeView = (TextView) findViewById(R.id.tv_notice);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                String phone = phoneInput.getText().toString();
                String password = passwordInput.getText().toString();
                String nickname = nickNameInput.getText().toString();
                // The checks run in order and stop at the first failure: phone, then password by
                // isPassword, then a non-empty nickname. For example, a valid phone with an empty
                // password shows only the password notice. The verification code is not checked
                // here and is passed on as typed.
                if (StringUtils.isEmpty(phone) || !StringUtils.isPhone(phone)) {
                    noticeView.setText(getString(R.string.phone_invalid));
                } else if (StringUtils.isEmpty(password) || !StringUtils.isPassword(password)) {
                    noticeView.setText(getString(R.string.password_invalid));
                } else if (StringUtils.isEmpty(nickname)) {
                    noticeView.setText(getString(R.string.nick_name_invalid));
                } else {
                    ((RegisterPresenter) getPresenter()).register(phone, password, nickname, vCodeInput.getText().toString());
                }
                break;
        }
    }
}
