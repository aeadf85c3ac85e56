/*
 * Drives sign-up by phone number. The user enters a phone, requests a verification code, fills in
 * the code and a password, ticks the agreement box and submits. One shared TextWatcher attaches
 * the register button's click listener only while all three fields are non-empty. A successful
 * code request unlocks the code field and starts a per-second countdown; a main-looper Handler
 * re-posts itself with one second less until zero. Network calls run on the io scheduler, deliver
 * on the main thread and are tied to the activity lifecycle. After a successful registration the
 * account is saved, a user-data refresh is awaited through UserManager's event stream, and then
 * the page finishes.
 */
package com.solmetec.mkz.business.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLoginRegisterResultBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.ValidateUtils;
import com.solmetec.library.views.EditTextWithClearButton;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.bean.auth.RegisterGetNumBean;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.common.utils.events.bean.LoginType;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Message code for countdown ticks; onDestroy removes pending messages with this code.
     */
    private static final int MSG_COUNT_DOWN = 16;
    private EditText phoneEdit;             //手机号
    private EditText codeEdit;              //验证码
    private EditTextWithClearButton passwordEdit;    //密码
    private TextView getCodeButton;         //发送验证码按钮
    private TextView countDownText;         //倒计时文本
    private View passwordToggleButton;      //显示隐藏密码按钮
    private ImageView passwordEyeIcon;      //显示隐藏密码图标
    private View registerButton;              //注册按钮
    private CheckBox agreeCheckBox;         //同意条款复选框
    /**
     * Starts false and is flipped by togglePasswordVisibility, which picks the eye icon and
     * transformation from the new value.
     */
    private boolean passwordVisible;
    /**
     * Created when a registration request starts. Dismissed by the failure or error callbacks, or
     * by the first event seen in onRegisterSucceeded.
     */
    private Dialog loadingDialog;
    /**
     * Hidden while an input field is touched or tapped. Shown again when the password field
     * reports the keyboard hiding, and on every resume.
     */
    private LinearLayout topLayout;
    private TextView agreementLink; // 用户代理协议
    private TextView privacyLink;   // 个人信息条约

    /**
     * Stays null until the first successful code request, which is why onDestroy checks it before
     * use.
     */
    private Handler countDownHandler;

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean r = new RecordLookBean();
        // Same module value that recordClickEvent uses, so view and click records for this page
        // carry the same module.
        r.setModule("5");
        return r;
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean b = super.createUmengLookBean();
        b.setTitle("注册示例应用");
        return b;
    }

    @Override
    public boolean isRecordingLook() {
        // Always true, so views of this page are always recorded.
        return true;
    }

    /**
     * 关闭当前页面
     */
    private void closePage() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_register);
        setShowToolBar(false);

        // This view id comes from another module's R class, not this app's.
        topLayout = (LinearLayout) findViewById(com.aliyun.svideo.common.R.id.top_ll);
        phoneEdit = (EditText) findViewById(R.id.username);
        codeEdit = (EditText) findViewById(R.id.mkz_register_code);
        // Stays disabled until requestVerifyCode gets a successful response.
        codeEdit.setEnabled(false);
        getCodeButton = (TextView) findViewById(R.id.get_code);
        countDownText = (TextView) findViewById(R.id.mkz_info);
        passwordEdit = (EditTextWithClearButton) findViewById(R.id.mkz_register_password);
        passwordToggleButton = findViewById(R.id.mkz_register_password_eye);
        passwordToggleButton.setOnClickListener(this);
        passwordEyeIcon = (ImageView) findViewById(R.id.mkz_register_password_eye_icon);
        registerButton = findViewById(R.id.mkz_register_button);
        agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);
        // Sets the drawable for the initial checked state, because the listener below only runs on
        // later changes.
        agreeCheckBox.setCompoundDrawablesWithIntrinsicBounds(agreeCheckBox.isChecked() ? R.drawable.ic_read_zdgm_on : R.drawable.ic_read_zdgm_off, 0, 0, 0);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreeCheckBox.setCompoundDrawablesWithIntrinsicBounds(b ? R.drawable.ic_read_zdgm_on : R.drawable.ic_read_zdgm_off, 0, 0, 0);
            }
        });

        getCodeButton.setOnClickListener(this);
        // Taps on the phone and password fields reach onClick, which hides topLayout; the touch
        // listeners below do the same on touch.
        findViewById(R.id.username).setOnClickListener(this);
        findViewById(R.id.mkz_register_password).setOnClickListener(this);
        // Returning false leaves the touch unconsumed, so the field still gets focus and cursor
        // handling; the listener only hides the top area.
        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                topLayout.setVisibility(View.GONE);
                return false;
            }
        });
        // When the keyboard hides from the password field, the top area comes back.
        passwordEdit.setOnKeyBoardHideListener(new EditTextWithClearButton.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                topLayout.setVisibility(View.VISIBLE);
            }
        });
        codeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                topLayout.setVisibility(View.GONE);
                return false;
            }
        });
        passwordEdit.setMtOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                topLayout.setVisibility(View.GONE);
                return false;
            }
        });
        agreementLink = (TextView) findViewById(R.id.agreement_link);
        privacyLink = (TextView) findViewById(R.id.privacy_link);

        // setFlags replaces every paint flag with underline only, so anti-aliasing has to be
        // switched back on right after.
        agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementLink.getPaint().setAntiAlias(true);
        privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyLink.getPaint().setAntiAlias(true);
        agreementLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
        passwordEdit.setClearButton(R.drawable.mkz_ic_input_clear);

        // Until the watcher sees all three fields filled, the register button has no click
        // listener at all, so taps on it do nothing.
        initTextWatchers();
    }

    @Override
    protected void onDestroy() {
        // Drops queued ticks so the handler stops calling startCountDown on views of a destroyed
        // activity.
        if (countDownHandler != null) {
            countDownHandler.removeMessages(MSG_COUNT_DOWN);
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        topLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 监听手机、密码、验证码输入，控制注册按钮是否可用
     */
    private void initTextWatchers() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads all three fields whichever one changed, so one watcher instance serves
                // every field.
                String phone = phoneEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String code = codeEdit.getText().toString();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(code)) {
                    // Enabling means attaching the click listener and disabling means detaching
                    // it. The view itself stays enabled; only the background shows the state.
                    registerButton.setOnClickListener(RegisterActivity.this);
                    registerButton.setBackgroundResource(R.drawable.mkz_bg_round_4dp_enable);
                } else {
                    registerButton.setOnClickListener(null);
                    registerButton.setBackgroundResource(R.drawable.mkz_bg_round_4dp_disable);
                }
            }
        };

        phoneEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        codeEdit.addTextChangedListener(watcher);
    }

    /**
     * 处理注册事件
     */
    private void doRegister() {
        String phone = phoneEdit.getText().toString();
        // Checks run in order: phone, then password, then agreement. The first failure shows a
        // toast and returns before any request. The code is only ever checked for being non-empty,
        // by the watcher.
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

        if (!agreeCheckBox.isChecked()) {
            DialogUtils.showToastMessage(this, R.string.mkz_please_agree_service, false);
            return;
        }

        // Click content "2" marks a register tap; requestVerifyCode records "1".
        recordClickEvent("2");
        // On success this dialog stays open; onRegisterSucceeded dismisses it once the refresh
        // reports.
        loadingDialog = DialogUtils.showProgressDialog(this, "", true, null);
        // bindToLifecycle ends the subscription with the activity. The request runs on io, and
        // callbacks come back on the main thread so they can touch views.
        ComicApiClient.getInstance(this)
                .registerAccount(phone, code, password)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccountInfo>() {
                    @Override
                    public void call(AccountInfo accountInfo) {
                        // The account info is saved before onRegisterSucceeded starts the refresh.
                        // Only this branch records a register result.
                        if (accountInfo.isSuccess()) {
                            //注册成功
                            UserManager.getInstance().saveAccountInfo(RegisterActivity.this, accountInfo);
                            onRegisterSucceeded();
                            recordRegisterResult("1", "");
                            RecordUserBehavior.getInstance().recordFlaggedEvent(accountInfo.getUid(), LoginType.MKXQ.getKey(), true);
                        } else {
                            // On a server-side failure the dialog closes and the server's message
                            // is shown; the uid from the response is still reported.
                            DialogUtils.dismissDialog(loadingDialog);
                            DialogUtils.showToastMessage(RegisterActivity.this, accountInfo.getMessage(), false);
                            //上报登录状态
                            RecordUserBehavior.getInstance().recordFlaggedEvent(accountInfo.getUid(), LoginType.MKXQ.getKey(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(loadingDialog);
                        DialogUtils.showToastMessage(RegisterActivity.this, R.string.mkz_register_failure, false);
                        // A thrown error carries no account, so an empty uid is reported.
                        RecordUserBehavior.getInstance().recordFlaggedEvent("", LoginType.MKXQ.getKey(), false);
                    }
                });
    }

    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        String phone = phoneEdit.getText().toString();
        if (ValidateUtils.isInvalidPhone(phone)) {
            DialogUtils.showToastMessage(this, R.string.mkz_invalid_phone, false);
            return;
        }

        recordClickEvent("1");
        ComicApiClient.getInstance(this)
                .requestBindCode(phone)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegisterGetNumBean>() {
                    @Override
                    public void call(final RegisterGetNumBean registerGetNumBean) {
                        if (registerGetNumBean.isSuccess()) {
                            // The server's expiry period, in seconds, seeds the countdown. For
                            // example, 60 shows 60 down to 1, one per second, and restores the
                            // get-code button about 60 seconds later.
                            int period = registerGetNumBean.getExpiresIn();
                            // A fresh Handler is created for each successful request before the
                            // first tick runs.
                            initCountDownHandler();      // 验证码倒数
                            startCountDown(period);
                            countDownText.setVisibility(View.VISIBLE);
                            codeEdit.setEnabled(true);

                            // The get-code button is hidden for the whole countdown;
                            // startCountDown shows it again at zero.
                            getCodeButton.setVisibility(View.INVISIBLE);
                        } else {
                            DialogUtils.showToastMessage(RegisterActivity.this, registerGetNumBean.getMessage(), false);
                            if (TextUtils.equals(registerGetNumBean.getCode(), "102")) {
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(RegisterActivity.this, R.string.mkz_error_get_code, false);
                    }
                });


    }

    /**
     * 打开用户协议页面
     */
    private void openUserAgreement() {
        // The page URL depends on StringUtils2.isTraditionalLocale; the title comes from a string
        // resource.
        Intent intent = WebViewActivity.createWebIntent(StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10033.html" : "http://m.comic-app.example/help/10011.html", this.getString(R.string.mkz_about_agreement));
        this.startActivity(intent);
    }

    /**
     * 打开隐私权保护指引页面
     */
    private void openPrivacyPolicy() {
        Intent intent = WebViewActivity.createWebIntent(StringUtils2.isTraditionalLocale() ? "https://www.comic-app.example/help/10045.html" : "http://m.comic-app.example/help/10044.html", this.getString(R.string.mkz_register_privacy));
        this.startActivity(intent);
    }

    /**
     * 切换密码可见性
     */
    private void togglePasswordVisibility() {
        // Flips the flag first, so the branch below applies the new state.
        passwordVisible = !passwordVisible;
        // Saves the caret position, because swapping the transformation method can reset it; it is
        // restored at the end.
        int selection = passwordEdit.getSelectionEnd();
        if (passwordVisible) {
            passwordEyeIcon.setImageResource(R.drawable.mkz_bg_login_btn_on);
            // A null transformation shows the plain text; the password transformation masks it
            // again.
            passwordEdit.setTransformationMethod(null);
        } else {
            passwordEyeIcon.setImageResource(R.drawable.mkz_bg_login_btn_off);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        passwordEdit.setSelection(selection);
    }

    /**
     * 注册成功后，刷新所有数据
     */
    private void onRegisterSucceeded() {
        // Reports user info before the data refresh starts.
        RecordUserBehavior.getInstance().reportUserInfo();
        UserManager userManager = com.solmetec.mkz.business.user.UserManager.getInstance();
        final Context appContext = getApplication();
        // Subscribes before calling refreshAll, so events caused by the refresh reach this
        // subscriber. bindToLifecycle drops it if the activity goes away.
        userManager.getEventSubject().compose(this.bindToLifecycle()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Any event closes the dialog, but only a value of 3 shows the success toast and
                // finishes the page.
                DialogUtils.dismissDialog(loadingDialog);
                if (integer == 3) {
                    // Uses the application context, so the toast does not depend on the activity
                    // that is finishing.
                    DialogUtils.showToastMessage(appContext, R.string.mkz_register_success, false);
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            // Errors from the event stream are swallowed.
            @Override
            public void call(Throwable throwable) {

            }
        });

        // Starts the refresh whose events the subscription above waits for.
        userManager.refreshAll(appContext);
    }

    /**
     * 创建倒计时使用的Handler
     */
    private void initCountDownHandler() {
        // Bound to the main looper, so startCountDown always runs on the UI thread; each message
        // carries the seconds still to show in arg1.
        countDownHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_COUNT_DOWN) {
                    int leftSec = msg.arg1;
                    startCountDown(leftSec);
                }
                // Every message is reported as handled, including ones with another code.
                return true;
            }
        });
    }

    /**
     * 倒计时开始
     */
    private void startCountDown(int leftSec) {
        // Zero ends the chain: the countdown text is hidden, the get-code button comes back, and
        // nothing more is posted.
        if (leftSec == 0) {
            countDownText.setVisibility(View.INVISIBLE);
            getCodeButton.setVisibility(View.VISIBLE);
            return;
        }

        // Shows the current value, then queues the next one. Starting from 3: 3 is shown now, 2
        // after 1 s, 1 after 2 s, and at 3 s a message with 0 restores the button.
        countDownText.setText(getString(R.string.mkz_user_verify_count_down_send1, leftSec));

        // Puts leftSec − 1 in arg1 and delivers it 1000 ms later to the handler callback above.
        Message msg = countDownHandler.obtainMessage(MSG_COUNT_DOWN, leftSec - 1, 0);
        countDownHandler.sendMessageDelayed(msg, 1000);
    }


    /**
     * 记录注册结果
     */
    public void recordRegisterResult(String result, String reason) {
        RecordLoginRegisterResultBean r = new RecordLoginRegisterResultBean();
        r.setLogin_status(result);
        // Login type is always "0" here. The result and the reason come from the caller; success
        // passes "1" and an empty reason.
        r.setLogin_type("0");
        r.setFail_reason(reason);
        // Posted with event type 14; click records use 13.
        FormatUtils.postEvent(14, r);
    }

    /**
     * 记录点击事件
     */
    public void recordClickEvent(String content) {
        RecordClickBean r = new RecordClickBean();
        r.setModule("5");
        // Content tells apart which control was tapped: "1" for get code, "2" for register.
        r.setClick_content(content);
        FormatUtils.postEvent(13, r);
    }

    @Override
    public void onClick(View view) {
        // Register is only reachable while the watcher has the listener attached, so doRegister
        // only runs with all three fields filled.
        switch (view.getId()) {
            case R.id.title_left_btn:
                closePage();
                break;
            case R.id.get_code:
                requestVerifyCode();
                break;
            case R.id.mkz_register_password_eye:
                togglePasswordVisibility();
                break;
            case R.id.mkz_register_button:
                doRegister();
                break;
            case R.id.agreement_link:
                openUserAgreement();
                break;
            case R.id.privacy_link:
                openPrivacyPolicy();
                break;
            // Taps on the password and phone fields hide the top area, then fall through to the
            // default break.
            case R.id.mkz_register_password:
            case R.id.username:
                topLayout.setVisibility(View.GONE);
            default:
                break;
        }

    }
}
