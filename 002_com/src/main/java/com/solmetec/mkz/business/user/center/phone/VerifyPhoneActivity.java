/*
 * Verifies the phone already bound to the account: it shows the stored number masked, requests a
 * code for it and submits the typed code. The get-code button runs the same 60-second countdown
 * pattern as the bind screen, but with no counting flag, since no text watcher toggles it. A
 * successful check opens BindPhoneActivity for a result. When that returns RESULT_OK under request
 * code 101, this screen also returns RESULT_OK and closes, so both leave the stack together.
 */
package com.solmetec.mkz.business.user.center.phone;

import android.app.Dialog;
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
import com.solmetec.library.utils.StringUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.BaseConvertResult;
import com.solmetec.mkz.business.user.UserManager;

/**
 * 校验手机
 */
public class VerifyPhoneActivity extends BaseToolBarActivity implements View.OnClickListener, TextWatcher {
    private UserManager userManager;
    private TextView getCodeButton;
    private Button nextButton;
    private CountDownTimer countDownTimer;
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_title_verify_phone);
        setContentView(R.layout.mkz_activity_phone_verify);
        codeInput = (EditText) findViewById(R.id.edit);
        getCodeButton = (TextView) findViewById(R.id.get_code);
        nextButton = (Button) findViewById(R.id.next);
        userManager = UserManager.getInstance();
        // Unlike on the bind screen, the get-code button is active from the start because the
        // number is already known.
        getCodeButton.setOnClickListener(this);
        // maskString(3, 4, ..., "*") hides part of the stored mobile before it appears in the tip
        // text.
        String phone = StringUtils.maskString(3, 4, userManager.getUserInfo().getMobile(), "*");
        ((TextView) findViewById(R.id.tip)).setText(getString(R.string.mkz_user_verify_phone_tip, phone));
        codeInput.addTextChangedListener(this);
    }

    private void requestVerifyCode() {
        final Dialog dialog = DialogUtils.showProgressDialog(this, getString(R.string.mkz_fetching_verify_code), false, null);
        // The number comes from the cached user info rather than an input field, and only a
        // success result starts the countdown.
        ComicApiClient.getInstance(this).checkBindMobile(userManager.getUid(), userManager.getSign(), userManager.getUserInfo().getMobile()).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseConvertResult>() {
            @Override
            public void call(BaseConvertResult result) {
                DialogUtils.dismissDialog(dialog);
                DialogUtils.showToastMessage(VerifyPhoneActivity.this, result.getMessage(), false);
                if (result.isSuccess()) {
                    updateGetCodeButton(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.dismissDialog(dialog);
            }
        });
    }

    private void submitVerifyCode() {
        final Dialog dialog = DialogUtils.showProgressDialog(this, "", false, null);
        // This is the same bindMobile call as on the bind screen, sent with the stored number, the
        // typed code and "1" where BindPhoneActivity passes "2".
        ComicApiClient.getInstance(this).bindMobile(userManager.getUid(), userManager.getSign(), userManager.getUserInfo().getMobile(), codeInput.getText().toString(), "1", "10003").compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseConvertResult>() {
            @Override
            public void call(BaseConvertResult result) {
                DialogUtils.dismissDialog(dialog);
                if (result.isSuccess()) {
                    // Request code 101 must match the check in onActivityResult.
                    startActivityForResult(BindPhoneActivity.newIntent(VerifyPhoneActivity.this), 101);
                } else {
                    DialogUtils.showToastMessage(VerifyPhoneActivity.this, R.string.mkz_check_mobile_failure, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors only close the dialog, with no toast, unlike a rejected code.
                DialogUtils.dismissDialog(dialog);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.get_code) {
            requestVerifyCode();
        } else if (v.getId() == R.id.next) {
            submitVerifyCode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the bind screen, leaves this screen
        // open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * true restores the clickable look and listener; false greys the button out, drops the
     * listener and starts a new 60-second countdown whose onFinish calls back with true.
     */
    private void updateGetCodeButton(boolean enable) {
        if (enable) {
            getCodeButton.setText(R.string.mkz_get_dynamic_code);
            getCodeButton.setTextColor(getResources().getColor(R.color.mkz_black2));
            getCodeButton.setBackgroundResource(R.color.mkz_transparent);
            getCodeButton.setEnabled(true);
            getCodeButton.setOnClickListener(this);
        } else {
            getCodeButton.setTextColor(getResources().getColor(R.color.mkz_gray2));
            getCodeButton.setBackgroundResource(R.color.mkz_gray1);
            getCodeButton.setEnabled(false);
            getCodeButton.setOnClickListener(null);
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label shows whole seconds left, millisUntilFinished / 1000 rounded down.
                    getCodeButton.setText(getString(R.string.mkz_user_verify_count_down_send, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    updateGetCodeButton(true);
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the code field is watched, so the next button needs just a non-empty code; typing
        // one digit enables it.
        if (TextUtils.isEmpty(s)) {
            nextButton.setOnClickListener(null);
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.mkz_bg_corner_gray3_30dp);
        } else {
            nextButton.setOnClickListener(this);
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.mkz_bg_corner_orange);
        }
    }
}
