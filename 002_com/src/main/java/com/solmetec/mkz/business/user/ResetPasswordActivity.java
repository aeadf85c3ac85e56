/*
 * Resets a password by phone: the user requests a code, enters it with a new password and submits.
 * One TextWatcher gates the submit button on all three fields being non-empty, shows the
 * password-eye toggle only when a password is typed, and updates the get-code background from
 * phone validity. After a successful code request, an Rx interval counts down. The seconds left
 * live in the countdown view's tag, and the tick that reads zero unsubscribes itself. The reset
 * request runs on io with results on the main thread; on success the server message is shown and
 * the page finishes 2 seconds later.
 */
package com.solmetec.mkz.business.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.ValidateUtils;
import com.solmetec.library.views.EditTextWithClearButton;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.RegisterGetNumBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 重置密码
 */

public class ResetPasswordActivity extends BaseRxActivity implements View.OnClickListener {
    private EditTextWithClearButton phoneEdit;             //手机号
    private EditText codeEdit;              //验证码
    private EditTextWithClearButton passwordEdit;    //密码
    private FrameLayout topBarLayout;       //状态栏
    private TextView getCodeButton;         //发送验证码按钮
    private TextView countDownText;         //倒计时文本
    private View passwordToggleButton;      //显示隐藏密码按钮
    private ImageView passwordEyeIcon;      //显示隐藏密码图标
    private View submitButton;              //提交按钮
    private ImageView backButton;         //返回按钮
    private boolean passwordVisible;
    /**
     * Kept so the tick that reaches zero can cancel the interval; the subscription is also bound
     * to the lifecycle.
     */
    private Subscription countDownSubscription;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both back ids close the page.
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_left_back_btn:
                finish();
                break;
            case R.id.get_code:
                requestVerifyCode();
                break;
            case R.id.mkz_register_password_eye:
                togglePasswordVisibility();
                break;
            case R.id.mkz_reset_psw_submit:
                doResetPassword();
                break;

            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        setupStatusBar();
        // The status bar mode is set before the layout is inflated.
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setContentView(R.layout.mkz_acty_reset_password);


        //TOP
        TextView pageTitle = (TextView) findViewById(R.id.title);
        topBarLayout= (FrameLayout) findViewById(R.id.top_bar);
        //返回
        backButton = (ImageView) findViewById(R.id.title_left_back_btn);
        backButton.setOnClickListener(this);


        phoneEdit = (EditTextWithClearButton) findViewById(R.id.username);
        codeEdit = (EditText) findViewById(R.id.mkz_register_code);
        // Stays disabled until a code request succeeds.
        codeEdit.setEnabled(false);

        getCodeButton = (TextView) findViewById(R.id.get_code);
        countDownText = (TextView) findViewById(R.id.mkz_info);
        passwordEdit = (EditTextWithClearButton) findViewById(R.id.mkz_register_password);
        passwordToggleButton = findViewById(R.id.mkz_register_password_eye);
        passwordToggleButton.setOnClickListener(this);
        passwordEyeIcon = (ImageView) findViewById(R.id.mkz_register_password_eye_icon);
        // No click listener is set here; the watcher attaches one only when all three fields are
        // filled.
        submitButton = findViewById(R.id.mkz_reset_psw_submit);

        getCodeButton.setOnClickListener(this);
        passwordEdit.setClearButton(R.drawable.mkz_ic_input_clear);

        addInputWatchers();

        // The top bar is padded by the status bar height, so its content sits below the status bar
        // in immersive mode.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        topBarLayout.setPadding(topBarLayout.getPaddingLeft(),statusBarHeight,topBarLayout.getPaddingRight(),topBarLayout.getPaddingBottom());
        // On API 21 and lower, the status bar color is also set explicitly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_choice_bg), this);
        }

    }

    /**
     * 开始倒计时
     */
    private void startCountDown(int time) {
        countDownText.setVisibility(View.VISIBLE);
        // The tag holds the seconds left; each tick reads it and writes back one less.
        countDownText.setTag(time);
        // An initial delay of 0 makes the first tick fire at once, then one per second. Ticks are
        // observed on the main thread so views can be updated.
        countDownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Starting from 3: ticks at 0, 1 and 2 s show 3, 2 and 1, and the tick at
                        // 3 s reads 0, hides the text, restores the button and stops.
                        int time = (int) countDownText.getTag();
                        if (time == 0) {
                            countDownText.setVisibility(View.INVISIBLE);
                            getCodeButton.setVisibility(View.VISIBLE);

                            if (countDownSubscription != null) {
                                // Stops the interval so no more ticks arrive once the countdown is
                                // done.
                                countDownSubscription.unsubscribe();
                            }
                            return;
                        }
                        countDownText.setText(getString(R.string.mkz_user_verify_count_down_send1, time));
                        countDownText.setTag(time - 1);
                    }
                }, new Action1<Throwable>() {
                    // Interval errors are swallowed.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }



    /**
     * 监听手机、密码、验证码输入，控制提交按钮、密码显示按钮和获取验证码按钮的状态
     */
    private void addInputWatchers() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // All three fields are read whichever one changed, so one watcher serves them all.
                String phone = phoneEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String code = codeEdit.getText().toString();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(code)) {
                    // Attaching or removing the listener is what enables or disables submit; the
                    // background only shows the state.
                    submitButton.setOnClickListener(ResetPasswordActivity.this);
                    submitButton.setBackgroundResource(R.drawable.mkz_bg_login_24dp_enable);
                } else {
                    submitButton.setOnClickListener(null);
                    submitButton.setBackgroundResource(R.drawable.mkz_bg_login_24dp_disable);
                }

                // The eye toggle is hidden while the password is empty.
                if (TextUtils.isEmpty(password)) {
                    passwordToggleButton.setVisibility(View.GONE);
                } else {
                    passwordToggleButton.setVisibility(View.VISIBLE);
                }

                // The get-code background is refreshed on every change to any of the three fields.
                updateGetCodeButtonState();
            }
        };

        phoneEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        codeEdit.addTextChangedListener(watcher);
        phoneEdit.setClearButton(R.drawable.ic_input_txtclear);
        // Runs after onCreate's own setClearButton call on the password field, so this is the last
        // clear icon set on it.
        passwordEdit.setClearButton(R.drawable.ic_input_txtclear);
    }

    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        String phone = phoneEdit.getText().toString();
        // The get-code button stays clickable whatever its background, so the phone is checked
        // again here before any request.
        if (ValidateUtils.isInvalidPhone(phone)) {
            DialogUtils.showToastMessage(this, getString(R.string.mkz_phone_error), false);
            return;
        }

        // Captured for the anonymous callbacks' toasts.
        final ResetPasswordActivity activity = this;
        ComicApiClient.getInstance(this)
                .requestForgotCode(phone)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegisterGetNumBean>() {
                    @Override
                    public void call(final RegisterGetNumBean registerGetNumBean) {
                        if (registerGetNumBean.isSuccess()) {
                            // The server's expiry period, in seconds, starts the countdown.
                            int period = registerGetNumBean.getExpiresIn();
                            startCountDown(period);
                            codeEdit.setEnabled(true);

                            // Hidden until the countdown reaches zero and shows it again.
                            getCodeButton.setVisibility(View.INVISIBLE);
                        } else {
                            DialogUtils.showToastMessage((Context) activity, registerGetNumBean.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage((Context) activity, R.string.mkz_error_get_code, false);
                    }
                });
    }

    /**
     * Checks the phone, then the password, returning on the first failure with a toast. The code
     * is only checked for being non-empty by the watcher, and no agreement box is involved.
     */
    private void doResetPassword() {
        String phone = phoneEdit.getText().toString();
        if (ValidateUtils.isInvalidPhone(phone)) {
            DialogUtils.showToastMessage(this, R.string.mkz_invalid_phone, false);
            return;
        }

        String code = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (ValidateUtils.isInvalidPassword(password)) {
            DialogUtils.showToastMessage(this, R.string.mkz_register_password_tip, false);
            return;
        }

        // Local to this call; both callbacks dismiss it.
        final Dialog progressDialog = DialogUtils.showProgressDialog(this, "", true, null);
        ComicApiClient.getInstance(this)
                .resetPassword(phone, code, password)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult accountInfo) {
                        progressDialog.dismiss();
                        // The server message is shown whether the reset succeeded or not.
                        DialogUtils.showToastMessage(ResetPasswordActivity.this, accountInfo.getMessage(), false);
                        if (accountInfo.isSuccess()) {
                            //重置成功
                            codeEdit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000L);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressDialog.dismiss();
                        DialogUtils.showToastMessage(ResetPasswordActivity.this, R.string.mkz_reset_password_failure, false);
                    }
                });
    }

    /**
     * 切换密码可见性
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        // Saves the caret position, because changing the transformation method can reset it; it is
        // restored at the end.
        int selection = passwordEdit.getSelectionEnd();
        if (passwordVisible) {
            passwordEyeIcon.setImageResource(R.drawable.mkz_bg_login_btn_on);
            passwordEdit.setTransformationMethod(null);
        } else {
            passwordEyeIcon.setImageResource(R.drawable.mkz_bg_login_btn_off);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        passwordEdit.setSelection(selection);
    }

    private void updateGetCodeButtonState() {
        String phone = phoneEdit.getText().toString();
        // Only the background changes here. An empty or invalid phone gets the disabled look, but
        // the click listener stays attached.
        if (!TextUtils.isEmpty(phone) && !ValidateUtils.isInvalidPhone(phone)) {
            getCodeButton.setBackgroundResource(R.drawable.mkz_bg_get_code_enable);
        } else {
            getCodeButton.setBackgroundResource(R.drawable.mkz_bg_get_code_disable);
        }
    }
}
