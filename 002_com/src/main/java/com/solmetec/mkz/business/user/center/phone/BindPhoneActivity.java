/*
 * Binds a phone number to the signed-in account in two steps: the user enters a number and asks
 * for a verification code, then enters the code and submits. updateGetCodeButton drives the
 * get-code button and shares the codeCountingDown flag and countDownTimer with the timer
 * callbacks, so editing the phone field cannot re-enable the button during the 60-second wait. The
 * submit button is live only while both fields hold text. A successful bind saves the mobile
 * number into the cached user info, calls PushManager2.refresh() and returns RESULT_OK, which
 * VerifyPhoneActivity uses to finish itself as well.
 */
package com.solmetec.mkz.business.user.center.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ValidateUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.BaseConvertResult;
import com.solmetec.mkz.business.push.PushManager2;
import com.solmetec.mkz.business.user.UserManager;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends BaseToolBarActivity implements View.OnClickListener{
    private UserManager userManager;
    private TextView getCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private Button submitButton;
    /**
     * True from the timer's first tick until it finishes; while it is set, updateGetCodeButton
     * neither re-enables nor greys out the button.
     */
    private boolean codeCountingDown;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = UserManager.getInstance();
        setTitle(R.string.mkz_title_bind_phone);
        setContentView(R.layout.mkz_activity_phone_bind);
        phoneInput = (EditText) findViewById(R.id.phone);
        codeInput = (EditText) findViewById(R.id.code);
        getCodeButton = (TextView) findViewById(R.id.get_code);
        submitButton = (Button) findViewById(R.id.submit_btn);
        // Start with the get-code button inactive, since the phone field is empty.
        updateGetCodeButton(false, false);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text enables the get-code button, but updateGetCodeButton ignores this while
                // a countdown runs; the phone format is checked only when the button is tapped.
                if (TextUtils.isEmpty(s)) {
                    updateGetCodeButton(false, false);
                } else {
                    updateGetCodeButton(true, false);
                }
                // Submit needs both fields non-empty; both watchers repeat this check because
                // either field can be the last one edited.
                if(TextUtils.isEmpty(phoneInput.getText()) || TextUtils.isEmpty(codeInput.getText())){
                    submitButton.setOnClickListener(null);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.mkz_bg_corner_gray3_30dp);
                }else{
                    submitButton.setOnClickListener(BindPhoneActivity.this);
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.mkz_bg_corner_orange);
                }

            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(phoneInput.getText()) || TextUtils.isEmpty(codeInput.getText())){
                    submitButton.setOnClickListener(null);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.mkz_bg_corner_gray3_30dp);
                }else{
                    submitButton.setOnClickListener(BindPhoneActivity.this);
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.mkz_bg_corner_orange);
                }
            }
        });
    }

    private void requestVerifyCode() {
        final String phone = phoneInput.getText().toString();
        // An invalid number is rejected locally with a toast, and neither a dialog nor a request
        // follows.
        if (ValidateUtils.isInvalidPhone(phone)) {
            DialogUtils.showToastMessage(this, R.string.mkz_invalid_phone, false);
            return;
        }
        // Not cancelable and with no cancel listener, so the dialog stays up until the reply or
        // error callback dismisses it.
        final Dialog dialog = DialogUtils.showProgressDialog(this, getString(R.string.mkz_fetching_verify_code), false, null);
        // The server message is toasted whatever the outcome, and only a success result starts the
        // countdown.
        ComicApiClient.getInstance(this).checkBindMobile(userManager.getUid(), userManager.getSign(), phone).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseConvertResult>() {
            @Override
            public void call(BaseConvertResult result) {
                DialogUtils.dismissDialog(dialog);
                DialogUtils.showToastMessage(BindPhoneActivity.this, result.getMessage(), false);
                if (result.isSuccess()) {
                    updateGetCodeButton(false, true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.dismissDialog(dialog);
            }
        });
    }

    private void submitBindPhone() {
        final Dialog dialog = DialogUtils.showProgressDialog(this, "", false, null);
        final String mobile = phoneInput.getText().toString();
        String verifyCode = codeInput.getText().toString();
        // The mobile value captured before the call is the one saved on success, even if the field
        // is edited while the request runs.
        ComicApiClient.getInstance(this).bindMobile(userManager.getUid(), userManager.getSign(), mobile, verifyCode, "2", "10003").compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseConvertResult>() {
            @Override
            public void call(BaseConvertResult result) {
                DialogUtils.dismissDialog(dialog);
                if (result.isSuccess()) {
                    DialogUtils.showToastMessage(BindPhoneActivity.this, result.getMessage(), false);
                    userManager.getUserInfo().setMobile(mobile);
                    userManager.saveUserInfo(BindPhoneActivity.this, userManager.getUserInfo());
                    PushManager2.refresh();
                    // RESULT_OK tells the caller that the bind went through; VerifyPhoneActivity
                    // waits for it under request code 101.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    DialogUtils.showToastMessage(BindPhoneActivity.this, R.string.mkz_check_mobile_failure, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request shows the same failure toast as a code the server rejected.
                DialogUtils.showToastMessage(BindPhoneActivity.this ,R.string.mkz_check_mobile_failure,false);
                DialogUtils.dismissDialog(dialog);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.get_code) {
            requestVerifyCode();
        } else if (v.getId() == R.id.submit_btn) {
            submitBindPhone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, which would otherwise keep updating the button after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * With enable set and no countdown running, this restores the active look and listener and
     * cancels any old timer. startCounting disables the button and runs a 60-second countdown.
     * Otherwise the button is greyed out, but only when no countdown is running. After a
     * successful code request, (false, true) shows the seconds left, and onFinish calls (true,
     * false) to re-enable the button.
     */
    private void updateGetCodeButton(boolean enable, boolean startCounting) {
        if (enable && !codeCountingDown) {
            getCodeButton.setText(R.string.mkz_get_dynamic_code);
            getCodeButton.setTextColor(getResources().getColor(R.color.mkz_black2));
            getCodeButton.setEnabled(true);
            getCodeButton.setOnClickListener(this);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else if (startCounting) {
            getCodeButton.setTextColor(getResources().getColor(R.color.mkz_gray2));
            getCodeButton.setEnabled(false);
            getCodeButton.setOnClickListener(null);
            // The countdown lasts 60 * 1000 ms with a tick every 1000 ms; millisUntilFinished /
            // 1000 gives whole seconds left, rounded down, so 59400 ms shows 59.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    codeCountingDown = true;
                    getCodeButton.setText(getString(R.string.mkz_user_verify_count_down_send, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // The flag is cleared before the call back so the enable branch is not
                    // blocked.
                    codeCountingDown = false;
                    updateGetCodeButton(true, false);
                }
            };
            countDownTimer.start();
        } else {
            if (!codeCountingDown) {
                getCodeButton.setText(R.string.mkz_get_dynamic_code);
                getCodeButton.setTextColor(getResources().getColor(R.color.mkz_gray2));
                getCodeButton.setEnabled(false);
                getCodeButton.setOnClickListener(null);
            }
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, BindPhoneActivity.class);
    }
}
