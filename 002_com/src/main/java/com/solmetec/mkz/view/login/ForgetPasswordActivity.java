/*
 * Resets a forgotten password by SMS code. The timer button asks the presenter to send a code to a
 * valid phone number. The confirm button passes phone, code and new password to the presenter as
 * typed, with no local checks. The presenter reports back through showError, showServerMessage,
 * clearNotice and onResetSuccess, which write to the single notice line or, on success, close the
 * screen.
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
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.lib.widget.TimeButton;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.ForgetPasswordPresenter;
import com.solmetec.mkz.protobuf.Service;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, ForgetPasswordView {
    private TextView confirmView;
    private EditText phoneInput;
    private EditText vCodeInput;
    private EditText newPasswordInput;
    private TextView noticeView;

    private TimeButton vCodeButton;

    protected ForgetPasswordPresenter newPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    public <T extends Message> void clearNotice(T result) {
        noticeView.setText("");
    }

    @Override
    public void addListeners() {
        // addListeners uses the views without null checks, so findViews must have run first.
        vCodeButton.setCallback(new TimeButton.Callback() {
            @Override
            public void onRequestCode() {
                // Empty or non-phone input shows the invalid-phone notice and resets the button
                // instead of calling sendVCode.
                if(!StringUtils.isEmpty(phoneInput.getText().toString()) && StringUtils.isPhone(phoneInput.getText().toString())){
                    ((ForgetPasswordPresenter) getPresenter()).sendVCode(phoneInput.getText().toString());
                }else{
                    noticeView.setText(getString(R.string.phone_invalid));
                    vCodeButton.reset();
                }
            }
        });
        confirmView.setOnClickListener(this);
    }

    @Override
    public <T extends Message> void showError(T result) {
        // The cast has no type check, and the status info text is shown before the code button is
        // reset.
        Service.Command command = (Service.Command) result;
        noticeView.setText(StringUtils2.normalizeChinese(command.getServerMessage().getStatus().getInfo()));
        vCodeButton.reset();
    }

    @Override
    public <T extends Message> void onResetSuccess(T result) {
        // Any earlier error is cleared before the success toast, and finish then closes this
        // screen.
        noticeView.setText("");
        ToastUtils.show("修改成功");
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public <T extends Message> void showServerMessage(T result) {
        // Unlike showError, this checks the type first and shows the status message field rather
        // than the info field.
        if(result instanceof Service.Command){
            Service.Command command = (Service.Command) result;
            noticeView.setText(StringUtils2.normalizeChinese(command.getServerMessage().getStatus().getMessage()));
        }
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        vCodeButton = (TimeButton) findViewById(R.id.btn_get_v_code);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        phoneInput = (EditText) findViewById(R.id.et_input_phone);
        vCodeInput = (EditText) findViewById(R.id.et_input_v_code);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        noticeView = (TextView) findViewById(R.id.tv_notice);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Validation of all three values is left to the presenter.
            case R.id.tv_confirm:
                ((ForgetPasswordPresenter) getPresenter()).resetPassword(phoneInput.getText().toString(), vCodeInput.getText().toString(), newPasswordInput.getText().toString());
                break;
        }
    }
}
