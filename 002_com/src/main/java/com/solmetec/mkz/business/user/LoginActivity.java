/*
 * Runs the sign-in screen, which offers four routes: a one-key login page opened on create, phone
 * plus verification code, account plus password, and WeChat, QQ or Weibo authorization through the
 * share SDK. Each route ends in a ComicApiClient call that returns an AccountInfo. On a usable
 * result the account is saved in UserManager, and updateUserInfo waits for the refresh status; on
 * status 3 it closes the screen with result 32. The one-key page and this activity drive each
 * other through authCallback: buttons on the page switch the local panel or start a third-party
 * login, and closing the page finishes the activity. The fields loginMode, shareMedia and
 * thirdPartyFlow carry the chosen route from the click handlers to the asynchronous callbacks.
 */
package com.solmetec.mkz.business.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.app.pro.HttpClientUtil;
import com.umeng.umzid.pro.OneKeyLoginProviders;
import com.umeng.app.pro.EventReporter;
import com.umeng.umzid.pro.OneKeyLoginListener;
import com.umeng.umzid.pro.OneKeyLoginProvider;
import com.umeng.app.pro.UserTaskHelper;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.WelfareTaskManager;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLoginRegisterResultBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.ClickUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.ValidateUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.Md5Utils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.views.EditTextWithClearButton;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.bean.auth.RegisterGetNumBean;
import com.solmetec.mkz.bean.auth.WeChatBean;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.main.bookshelf.BookshelfFragment;
import com.solmetec.mkz.business.push.PushTagManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.common.utils.events.bean.LoginType;
import com.solmetec.mkz.novel.bookshelf.NovelBookShelfFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class LoginActivity extends BaseToolBarActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditTextWithClearButton passwordInput;
    private EditText verifyCodeInput;
    private TextView codeTipText;
    private TextView countdownText;
    private CheckBox agreeCheckBox;
    private TextView userAgreementText;
    private TextView privacyPolicyText;
    private TextView getCodeButton;
    private TextView switchToCodeText;
    private TextView switchToPasswordText;
    private View passwordClearIcon;
    private ImageView passwordToggleIcon;
    private RelativeLayout topBar;
    private View loginButton;
    /**
     * Holds only the most recently shown progress dialog. showLoadingDialog overwrites it and
     * dismissLoadingDialog dismisses whichever one is stored at that moment.
     */
    private Dialog loadingDialog;
    /**
     * Created on the main looper by initCountdownHandler only after a code request succeeds. It is
     * null until then, which is why onDestroy checks it.
     */
    private Handler countdownHandler;
    /**
     * True when the third-party login was started from a button on the one-key page, so that
     * cancelling the authorization reopens that page. It is false for the buttons on this screen.
     */
    private boolean thirdPartyFlow;
    /**
     * Platform whose authorization last completed. recordLoginBehavior and reportSocialLoginResult
     * do nothing while it is null.
     */
    private SHARE_MEDIA shareMedia;
    private View passwordPanel;
    private View loginSwitchDivider;
    private TextView oneKeySwitchText;
    private View codeLoginPanel;
    /**
     * Whether the password is shown as plain text. togglePasswordVisibility flips it, and
     * updateLoginButtonState resets it to false when the password field is emptied.
     */
    private boolean passwordVisible;
    private Activity currentActivity;
    private UMShareAPI shareApi;
    /**
     * Enum name of the platform of the last started third-party login; it is passed to
     * MobclickAgent.onProfileSignIn when the server login succeeds.
     */
    private String sharePlatformName;
    private EditTextWithClearButton phoneInput;
    private EditTextWithClearButton accountInput;
    /**
     * Either LOGIN_MODE_CODE or LOGIN_MODE_PASSWORD, and 0 (code mode) before any switch. It
     * selects the visible panel, which inputs enable the login button, and which request the login
     * button sends.
     */
    private int loginMode;
    private UserTaskHelper loginHelper;
    /**
     * One-key login provider fetched in onCreate with key "101". It must be assigned before
     * prepareOneKeyLogin, releaseAuthHelper, finish or thirdPartyAuthListener.onStart run.
     */
    OneKeyLoginProvider authHelper;
    /**
     * Receives the one-key page's events: mode-switch buttons, page open and close, the login
     * token, the reported result and the three social buttons.
     */
    OneKeyLoginListener authCallback = new OneKeyLoginListener() {

        @Override
        public void onCodeLoginClick() {
            // The local panel is switched before the page is closed, so the code inputs are
            // already visible and focused when the page goes away.
            switchLoginMode(LOGIN_MODE_CODE);
            releaseAuthHelper();
        }

        @Override
        public void onPageOpened(String title, String desensPhone, String protocolName, String type) {
            // Type "1" shows the two switch texts so the user can return to the one-key page; the
            // back button checks their visibility. Any other type falls back to the panel of the
            // current loginMode.
            if ("1".equals(type)) {
                oneKeySwitchText.setVisibility(View.VISIBLE);
                loginSwitchDivider.setVisibility(View.VISIBLE);
                switchToCodeText.setVisibility(View.VISIBLE);
                hideKeyboard();
            } else {
                switchLoginMode(loginMode);
            }
        }

        @Override
        public void onPasswordLoginClick() {
            switchLoginMode(LOGIN_MODE_PASSWORD);
            releaseAuthHelper();
        }

        @Override
        public void onLoginResult(String code, String token, String method, String type) {
            if ("1".equals(type)) {
                // Only type "1" carries a token worth exchanging; oneKeyLogin sends it to the
                // server. Other types show a failure toast without any request.
                oneKeyLogin(token);
            } else {
                DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_login_failure, false);
            }
        }

        @Override
        public void onLoginReported(String reason, String token, String method, String status) {
            // Arguments are reordered: status becomes login_status and reason becomes fail_reason,
            // under login type "7". oneKeyLogin calls this with the server's account code as the
            // reason.
            reportLoginResult("7", status, reason);
            releaseAuthHelper();
        }

        @Override
        public void onPageClosed() {
            // Closing the page ends this activity too; the overridden finish then calls closePage
            // once more.
            finish();
        }

        @Override
        public void onQqClick() {
            // Passing true marks the login as started from the one-key page, so a cancel reopens
            // it.
            loginWithQQ(true);
        }

        @Override
        public void onWeiboClick() {
            loginWithSina(true);
        }

        @Override
        public void onWechatClick() {
            loginWithWeixin(true);
        }
    };
    /**
     * Authorization callback shared by loginWithQQ, loginWithWeixin and loginWithSina through
     * shareApi.getPlatformInfo.
     */
    private UMAuthListener thirdPartyAuthListener = new UMAuthListener() {
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d("thirdpart_login", "UMAuthListener onCancel ");
            // Only logins started from the one-key page reopen it; a cancel on this screen's own
            // buttons leaves the screen as it is.
            if (thirdPartyFlow) {
                prepareOneKeyLogin();
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.d("thirdpart_login", "UMAuthListener onComplete");
            // Skipped while finishing, because onThirdPartyAuthComplete shows a dialog and starts
            // background work bound to this activity.
            if (!isFinishing()) {
                onThirdPartyAuthComplete(share_media, map);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.d("thirdpart_login", "UMAuthListener onError");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The one-key page is closed as soon as authorization starts; onCancel reopens it when
            // thirdPartyFlow is set.
            authHelper.closePage();
            Log.d("thirdpart_login", "UMAuthListener onStart");
        }
    };

    private void dismissLoadingDialog() {
        // Posted to the UI thread so callers on any thread can use it. The null check covers calls
        // made before any dialog exists, such as from onDestroy.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void releaseAuthHelper() {
        // Closes the one-key page. It is used after a local mode switch, after a successful login
        // and on every finish.
        authHelper.closePage();
    }

    private void startSlideVerify() {
        // Validates the phone before opening the slide verification screen. An empty field returns
        // without a message, and an invalid number shows a toast. The verification result comes
        // back through onActivityResult under CODE_VERIFY_SLIDE.
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (ValidateUtils.isInvalidPhone(phone)) {
            DialogUtils.showToastMessage(this, R.string.mkz_invalid_phone, false);
            return;
        }
        startActivityForResult(SlideVerifyActivity.createIntent("", "", 1, true, ""), CODE_VERIFY_SLIDE);

        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
    }

    private void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus; the resulting exception is
        // swallowed, so the call simply does nothing.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // no focused view: nothing to hide
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_login);
        setDividerShown(false);
        getToolbar().setVisibility(View.GONE);
        loginHelper = new UserTaskHelper();
        loginHelper.setActivity(this);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        topBar = findViewById(R.id.top_bar);
        LinearLayout topLayout = findViewById(R.id.top_ll);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // On Lollipop and later the top bar is made taller by the status bar height and padded
        // down by the same amount, so its content sits below the transparent status bar. For
        // example, with 44dp = 132px and a 72px status bar, the height becomes 204px and the top
        // padding 72px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    com.solmetec.library.utils.DisplayUtils.dpToPx(this, 44.0F) + statusBarHeight);
            topBar.setLayoutParams(layoutParams);
            topBar.setPadding(topBar.getPaddingLeft(), statusBarHeight, topBar.getPaddingRight(), topBar.getPaddingBottom());
            StatusBarUtils.setTransparentStatusBar(this);
        } else {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }
        agreeCheckBox = findViewById(R.id.cb);
        // The initial drawable matches the current checked state; the listener below keeps it in
        // step. Every login path reads isChecked before sending anything.
        agreeCheckBox.setCompoundDrawablesWithIntrinsicBounds(agreeCheckBox.isChecked() ? R.drawable.ic_read_zdgm_on : R.drawable.ic_read_zdgm_off, 0, 0, 0);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreeCheckBox.setCompoundDrawablesWithIntrinsicBounds(b ? R.drawable.ic_read_zdgm_on : R.drawable.ic_read_zdgm_off, 0, 0, 0);
            }
        });
        // initCodeViews must run first: initPasswordViews sets the background of getCodeButton,
        // which only initCodeViews assigns.
        initCodeViews();
        initPasswordViews();
        loginButton = findViewById(R.id.login);
        userAgreementText = findViewById(R.id.user_agreement);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        findViewById(R.id.switch_to_code).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.wx).setOnClickListener(this);
        findViewById(R.id.wb).setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        initShareApi();
    }

    private void initPasswordViews() {
        LinearLayout panel = findViewById(R.id.login_panel);
        passwordPanel = findViewById(R.id.panel_login_password);
        loginSwitchDivider = findViewById(R.id.login_switch_divider);
        oneKeySwitchText = findViewById(R.id.one_key_switch);
        oneKeySwitchText.setOnClickListener(this);
        accountInput = findViewById(R.id.account);
        passwordInput = findViewById(R.id.password);
        // Returning false lets the touch continue to the field's normal handling.
        accountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        passwordInput.setOnKeyBoardHideListener(new EditTextWithClearButton.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {

            }
        });
        passwordInput.setMtOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        passwordClearIcon = findViewById(R.id.iv_clear_password);
        passwordToggleIcon = findViewById(R.id.iv_check_password);
        findViewById(R.id.switch_to_code).setOnClickListener(this);
        findViewById(R.id.iv_clear_password).setOnClickListener(this);
        // One watcher serves both fields, so any edit re-evaluates whether the login button
        // accepts taps.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonState();
            }
        };

        findViewById(R.id.forget_password_label).setOnClickListener(this);
        accountInput.addTextChangedListener(watcher);
        passwordInput.addTextChangedListener(watcher);

        accountInput.setClearButton(R.drawable.ic_input_txtclear);
        passwordInput.setClearButton(R.drawable.ic_input_txtclear);

        // The get-code button starts with the disabled background; updatePhoneInputState switches
        // it as the phone number is typed.
        getCodeButton.setBackgroundResource(R.drawable.mkz_bg_rstpas_24dp_disable);
    }

    private void initCodeViews() {
        codeLoginPanel = findViewById(R.id.panel_login_code);
        phoneInput = findViewById(R.id.phone_number);
        verifyCodeInput = findViewById(R.id.verification_code);
        // The code field stays disabled until requestCountdownCode gets a successful response.
        verifyCodeInput.setEnabled(false);
        getCodeButton = findViewById(R.id.get_code);
        getCodeButton.setOnClickListener(this);
        countdownText = findViewById(R.id.tv_countdown);
        switchToPasswordText = findViewById(R.id.switch_to_password);
        switchToPasswordText.setOnClickListener(this);
        switchToCodeText = findViewById(R.id.one_key_switch_code);
        switchToCodeText.setOnClickListener(this);
        codeTipText = findViewById(R.id.tv_code_tip);
        // Edits to the phone or code field refresh both the get-code button look and the login
        // button state.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updatePhoneInputState();
                updateLoginButtonState();
            }
        };
        phoneInput.addTextChangedListener(watcher);
        verifyCodeInput.addTextChangedListener(watcher);
        phoneInput.setClearButton(R.drawable.ic_input_txtclear);
    }

    private void prepareOneKeyLogin() {
        // The page is set up with the application context and then opened. The anchor view is the
        // switch text belonging to the panel of the current mode.
        authHelper.setUpPage(getApplicationContext(), authCallback);

        TextView oneKeyTargetView = loginMode == LOGIN_MODE_CODE ? switchToCodeText : oneKeySwitchText;
        authHelper.openPage(oneKeyTargetView, authCallback);
    }

    private void initShareApi() {
        // The activity from ActivityHolder is only logged here.
        currentActivity = ActivityHolder.getInstance().getActivity();
        if (currentActivity != null) {
            Log.d("thirdpart_login", "initShareApi currentActivity:" + currentActivity.getClass().getSimpleName());
        }
        shareApi = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // Asks the share SDK to authorize before it returns user info, so getPlatformInfo always
        // passes through authorization and thirdPartyAuthListener.
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
    }

    /**
     * Values of loginMode; 0 is also the field's default, so the screen starts in code mode.
     */
    private static final int LOGIN_MODE_CODE = 0;//验证码登陆
    private static final int LOGIN_MODE_PASSWORD = 1;//密码登陆

    private void initCountdownHandler() {
        // Uses the main looper so that startCountdown touches views on the UI thread. Message what
        // 16 carries the seconds left in arg1.
        countdownHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 16) {
                    int restSeconds = msg.arg1;
                    startCountdown(restSeconds);
                }
                return true;
            }
        });
    }

    private void loginWithPassword() {
        String account = accountInput.getText().toString();
        // An account of only spaces is rejected. The password is not checked here, because the
        // login button only accepts taps while both fields are non-empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account.trim())) {
            DialogUtils.showToastMessage(this, R.string.mkz_account_tip, false);
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            DialogUtils.showToastMessage(this, R.string.mkz_please_agree_service, false);
            return;
        }
        // The click is reported only after the account and agreement checks pass.
        reportLoginClick("1");
        String password = passwordInput.getText().toString();
        showLoadingDialog();
        // bindToDestroy drops the response if the activity is destroyed first. The request runs on
        // the IO scheduler and the response is handled on the main thread.
        ComicApiClient.getInstance(this)
                .loginAccount(account, password)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccountInfo>() {
                    @Override
                    public void call(AccountInfo accountInfo) {
                        // Success requires both uid and sign. The loading dialog stays open on
                        // this branch; updateUserInfo closes it when the refresh status arrives.
                        if (!TextUtils.isEmpty(accountInfo.getUid()) && !TextUtils.isEmpty(accountInfo.getSign()) ) {
                            UserManager.getInstance().saveAccountInfo(LoginActivity.this, accountInfo);
                            updateUserInfo();
                            // Refreshes cached comics in the background for the newly signed-in
                            // account; callers pass the application context.
                            clearLocalCache(LoginActivity.this.getApplicationContext());
                            MobclickAgent.onProfileSignIn(accountInfo.getUid());
                            loginHelper.fetchTasks();
                            RecordUserBehavior.getInstance().recordFlaggedEvent(accountInfo.getUid(), LoginType.MKXQ.getKey(), true);
                            WelfareTaskManager.getInstance().refreshSignTasks();
                            reportLoginResult("1", "1", "");
                        } else {
                            Log.d("login", "一键登录成功 oneKeyLogin 失败 返回的uid或者sign为空");
                            dismissLoadingDialog();
                            DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_login_invalid_pass, false);
                            RecordUserBehavior.getInstance().recordFlaggedEvent(accountInfo.getUid(), LoginType.MKXQ.getKey(), false);
                            reportLoginResult("1", "2", "");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_login_failure, false);
                        RecordUserBehavior.getInstance().recordFlaggedEvent("", LoginType.MKXQ.getKey(), false);
                        reportLoginResult("1", "2", "");
                    }
                });
    }

    private void registerWithPhone() {
        // Handles the login button in code mode. It sends the phone, the code, and a generated
        // password to registerAccount.
        String phoneNum = phoneInput.getText().toString();
        if (ValidateUtils.isInvalidPhone(phoneNum)) {
            DialogUtils.showToastMessage(this, R.string.mkz_invalid_phone, false);
            return;
        }
        String code = verifyCodeInput.getText().toString();
        // The password is the MD5 of a random UUID, cut to its first 16 characters when longer. It
        // is never shown to the user.
        String password = Md5Utils.md5(UUID.randomUUID().toString());
        if (!TextUtils.isEmpty(password) && password.length() > 16) {
            password = password.substring(0, 16);
        }
        // Checks run in this order: phone validity, then a non-empty code, then agreement. Each
        // failure shows its own toast and sends nothing.
        if (TextUtils.isEmpty(code)) {
            DialogUtils.showToastMessage(this, R.string.mkz_please_input_verify_code, false);
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            DialogUtils.showToastMessage(this, R.string.mkz_please_agree_service, false);
            return;
        }
        reportLoginClick("2");
        showLoadingDialog();
        LogUtils.debug("register \nphoneNum = " + phoneNum);
        ComicApiClient.getInstance(this)
                .registerAccount(phoneNum, code, password)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccountInfo>() {
                    @Override
                    public void call(AccountInfo accountInfo) {
                        // Same success handling as loginWithPassword. The failure branch here
                        // closes the dialog without a toast.
                        if (!TextUtils.isEmpty(accountInfo.getUid()) && !TextUtils.isEmpty(accountInfo.getSign()) ) {
                            UserManager.getInstance().saveAccountInfo(LoginActivity.this, accountInfo);
                            updateUserInfo();
                            clearLocalCache(LoginActivity.this.getApplicationContext());
                            MobclickAgent.onProfileSignIn(accountInfo.getUid());
                            loginHelper.fetchTasks();
                            RecordUserBehavior.getInstance().recordFlaggedEvent(accountInfo.getUid(), LoginType.MKXQ.getKey(), true);
                            WelfareTaskManager.getInstance().refreshSignTasks();
                            reportLoginResult("1", "1", "");
                        } else {
                            Log.d("login", "一键登录成功 oneKeyLogin 失败 返回的uid或者sign为空");
                            dismissLoadingDialog();
                            RecordUserBehavior.getInstance().recordFlaggedEvent(accountInfo.getUid(), LoginType.MKXQ.getKey(), false);
                            reportLoginResult("1", "2", "");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportLoginResult("1", "2", "");
                        LogUtils.debug("register  " + (TextUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                        dismissLoadingDialog();
                        DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_login_failure, false);
                        RecordUserBehavior.getInstance().recordFlaggedEvent("", LoginType.MKXQ.getKey(), false);
                    }
                });
    }

    /**
     * Subscribes to UserManager's event stream before calling refreshAll, so statuses emitted by
     * the refresh reach this listener. Value 3 completes the login and closes the screen, -3 logs
     * the user out again, and other values are only logged. The subscription is dropped on
     * destroy.
     */
    private void updateUserInfo() {
        UserManager userManager = UserManager.getInstance();
        final Context context = getApplication();
        userManager.getEventSubject().compose(bindToDestroy()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                if (value.intValue() == 3) {
                    dismissLoadingDialog();
                    LogUtils.debugWithTag("login", "login updateUserInfo value == UserManager.STATUS_UPDATE");
                    bindCollectionTags();
                    DialogUtils.showToastMessage(context, R.string.mkz_login_success, false);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMsgBean(53));
                    BookshelfFragment.publishState(true);
                    NovelBookShelfFragment.notifyBookShelfChanged(true);
                    releaseAuthHelper();
                    // Result 32 is set before finish; the overridden finish also closes the
                    // one-key page.
                    setResult(32);
                    finish();
                } else if (value.intValue() == -3) {
                    dismissLoadingDialog();
                    DialogUtils.showToastMessage(context, R.string.mkz_login_failure, false);
                    // The account saved just before is discarded, because the profile refresh
                    // failed.
                    UserManager.getInstance().logout(context);
                    LogUtils.debugWithTag("login", "login updateUserInfo value == STATUS_UPDATE_FAIL");
                } else {
                    LogUtils.debugWithTag("login", "login updateUserInfo value ==" + value);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                DialogUtils.showToastMessage(context, R.string.mkz_login_failure, false);
                LogUtils.debugWithTag("login", "login updateUserInfo Throwable : " + throwable.getMessage());
            }
        });
        userManager.refreshAll(context);
    }

    public void bindCollectionTags() {
        // Loads the user's collected comics and turns each id into a push tag. For example, ids 12
        // and 40 give the tags comic_collection_12 and comic_collection_40. This request is not
        // bound to the activity's lifetime.
        ComicApiClient.getInstance(this).getCollectedComics(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), 1, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicBeanListResult>() {
                    @Override
                    public void call(ComicBeanListResult result) {
                        Set<String> tags = new HashSet<>();
                        // result.getDataList(0) is read on every pass; the HashSet collapses
                        // repeated ids into one tag.
                        for (int i = 0; i < result.getDataList(0).size(); i++) {
                            tags.add("comic_collection_" + result.getDataList(0).get(i).getComicId());
                        }
                        PushTagManager.getInstance(BaseApplication.getInstance()).setTags(tags);
                        UserManager.getInstance().setFavoriteComics(result.getDataList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.debugWithTag("bindAllTag", "bindAllTag throwable : " + throwable.getMessage());
                    }
                });
    }

    /**
     * Request code for the slide verification screen (0x11 = 17), distinct from request code 16
     * handled in onActivityResult.
     */
    private static final int CODE_VERIFY_SLIDE = 0x11;//验证码

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result-code check, so the share SDK also sees cancelled and failed
        // results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("thirdpart_login", "onActivityResult onStart");
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //登录成功直接finish登录页
        if (requestCode == 16) {
            if (UserManager.getInstance().isLogin()) {
                finish();
            }
        } else if (requestCode == CODE_VERIFY_SLIDE) {
            // The token, session id and sig from the verification screen must all be present;
            // otherwise no code is requested.
            if (data == null || data.getExtras() == null) {
                return;
            }
            Bundle bundle = data.getExtras();

            String verifyToken = bundle.getString("verify_token", "");
            String verifySessionId = bundle.getString("verify_sessionid", "");
            String sig = bundle.getString("verify_sig", "");
            LogUtils.debug("onActivityResult:requestCode == CODE_VERIFY_SLIDE\ntoken = " + verifyToken + "\n sessionid = " + verifySessionId + "\nsig = " + sig);
            if (TextUtils.isEmpty(verifyToken) || TextUtils.isEmpty(verifySessionId) || TextUtils.isEmpty(sig)) {
                return;
            }
            requestCountdownCode(verifyToken, verifySessionId, sig);
        }
    }

    private void openResetPassword() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    private void openUserAgreement() {
        startActivity(WebViewActivity.createWebIntent(StringUtils2.isTraditionalLocale() ? "" : "",
                getString(R.string.mkz_about_agreement)));
    }

    private void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = DialogUtils.showProgressDialog(LoginActivity.this, getString(R.string.mkz_logining), true, null);
            }
        });
    }

    private void reloadOneKeyLogin() {
        prepareOneKeyLogin();
    }

    private void openPrivacyPolicy() {
        startActivity(WebViewActivity.createWebIntent(StringUtils2.isTraditionalLocale() ? "" : "",
                getString(R.string.mkz_register_privacy)));
    }

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean bean = new RecordLookBean();
        bean.setModule("6");
        return bean;
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean beanNew = super.createUmengLookBean();
        beanNew.setTitle("");
        return beanNew;
    }

    private void togglePasswordVisibility() {
        // The cursor end is saved first and restored afterwards, because changing the
        // transformation method can move the cursor. A null transformation shows plain text.
        // Example: with the cursor at 5 of 8 characters, it is back at 5 after the toggle.
        passwordVisible = !passwordVisible;
        int selectionEnd = passwordInput.getSelectionEnd();
        if (passwordVisible) {
            passwordToggleIcon.setImageResource(R.drawable.ic_password_show);
            passwordInput.setTransformationMethod(null);
        } else {
            passwordToggleIcon.setImageResource(R.drawable.ic_password_hide);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordInput.setSelection(selectionEnd);
    }

    @Override
    public void onClick(View view) {
        // The fast-double-click guard applies to every button handled here.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.switch_to_code:
                switchLoginMode(LOGIN_MODE_CODE);
                break;
            case R.id.iv_clear_password:
                // The view held in passwordClearIcon, visible only while a password is typed,
                // toggles password visibility.
                togglePasswordVisibility();
                break;
            case R.id.back:
                // While either one-key switch text is visible, back reopens the one-key page
                // instead of leaving the screen.
                if (switchToCodeText.getVisibility() == View.VISIBLE || oneKeySwitchText.getVisibility() == View.VISIBLE) {
                    prepareOneKeyLogin();
                } else {
                    hideKeyboard();
                    onBackPressed();
                }
                break;
            case R.id.get_code:
                startSlideVerify();
                break;
            case R.id.login:
                if (loginMode == LOGIN_MODE_PASSWORD) {
                    // login_type 104 is stored before the attempt. The guest name is cleared after
                    // loginWithPassword returns, even when its checks rejected the input.
                    SpDataUtils.putAsync("login_type", 104);
                    loginWithPassword();
                    com.solmetec.library.utils.UserManager.setGuestName("");
                } else if (loginMode == LOGIN_MODE_CODE) {
                    // Code mode has no separate login call; it goes through registerWithPhone.
                    registerWithPhone();
                }
                break;
            case R.id.user_agreement:
                openUserAgreement();
                break;
            case R.id.privacy_policy:
                openPrivacyPolicy();
                break;
            case R.id.switch_to_password:
                switchLoginMode(LOGIN_MODE_PASSWORD);
                break;
            case R.id.forget_password_label:
                reportLoginClick("2");
                openResetPassword();
                break;
            case R.id.wx:
                // Each social button first checks agreement, then stores its own login_type and
                // click code (WeChat 107/"4", QQ 105/"3", Weibo 108/"5"). It then starts the login
                // with false, meaning it came from this screen.
                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showToastMessage(this, R.string.mkz_please_agree_service, false);
                    return;
                }
                SpDataUtils.putAsync("login_type", 107);
                reportLoginClick("4");
                com.solmetec.library.utils.UserManager.setGuestName("");
                loginWithWeixin(false);
                break;
            case R.id.qq:
                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showToastMessage(this, R.string.mkz_please_agree_service, false);
                    return;
                }
                SpDataUtils.putAsync("login_type", 105);
                reportLoginClick("3");
                com.solmetec.library.utils.UserManager.setGuestName("");
                loginWithQQ(false);
                break;
            case R.id.wb:
                if (!agreeCheckBox.isChecked()) {
                    DialogUtils.showToastMessage(this, R.string.mkz_please_agree_service, false);
                    return;
                }
                SpDataUtils.putAsync("login_type", 108);
                reportLoginClick("5");
                com.solmetec.library.utils.UserManager.setGuestName("");
                loginWithSina(false);
                break;
            // Both switch texts simply reopen the one-key page.
            case R.id.one_key_switch:
            case R.id.one_key_switch_code:
                reloadOneKeyLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // authHelper is assigned after initViews and before prepareOneKeyLogin, so the one-key
        // page opens as soon as the screen is created.
        authHelper = OneKeyLoginProviders.get("101");
        prepareOneKeyLogin();
    }

    @Override
    public void finish() {
        // Every exit path closes the one-key page before the activity finishes.
        releaseAuthHelper();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (countdownHandler != null) {
            // Pending countdown ticks are removed so they do not update views after destruction.
            countdownHandler.removeMessages(16);
        }
        dismissLoadingDialog();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updatePhoneInputState() {
        // Only the background changes; the button still accepts taps, and startSlideVerify checks
        // the number again.
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone) || ValidateUtils.isInvalidPhone(phone)) {
            getCodeButton.setBackgroundResource(R.drawable.mkz_bg_rstpas_24dp_disable);
        } else {
            getCodeButton.setBackgroundResource(R.drawable.mkz_bg_rstpas_24dp_enable);
        }
    }

    private void updateLoginButtonState() {
        // The login button is enabled by attaching this activity as its click listener and
        // disabled by removing it, so taps do nothing while required fields are empty. Code mode
        // needs a phone and a code; password mode needs an account and a password. Phone validity
        // is checked only at the click.
        if (loginMode == LOGIN_MODE_CODE) {
            String phone = phoneInput.getText().toString();
            String code = verifyCodeInput.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                loginButton.setOnClickListener(null);
                loginButton.setBackgroundResource(R.drawable.mkz_bg_login_24dp_disable);
            } else {
                loginButton.setOnClickListener(this);
                loginButton.setBackgroundResource(R.drawable.mkz_bg_login_24dp_enable);
            }
        } else if (loginMode == LOGIN_MODE_PASSWORD) {
            String account = accountInput.getText().toString();
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                loginButton.setOnClickListener(null);
                loginButton.setBackgroundResource(R.drawable.mkz_bg_login_24dp_disable);
            } else {
                loginButton.setOnClickListener(this);
                loginButton.setBackgroundResource(R.drawable.mkz_bg_login_24dp_enable);
            }
            if (TextUtils.isEmpty(password)) {
                // Emptying the password resets passwordVisible to false and hides the icon; the
                // transformation method and toggle image are left unchanged.
                passwordVisible = false;
                passwordClearIcon.setVisibility(View.GONE);
            } else {
                passwordClearIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void oneKeyLogin(String code) {
        // Exchanges the one-key page token for an account through loginFlash253; this request is
        // not bound to destroy. Results go through authCallback.onLoginReported, which reports
        // them as type "7" and closes the page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
        ComicApiClient.getInstance(this)
                .loginFlash253(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccountInfo>() {
                    @Override
                    public void call(AccountInfo accountInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the password login, the dialog is dismissed as soon as
                                // any response arrives, before updateUserInfo finishes.
                                dismissLoadingDialog();
                            }
                        });

                        if (!TextUtils.isEmpty(accountInfo.getUid()) && !TextUtils.isEmpty(accountInfo.getSign()) ) {
                            UserManager.getInstance().saveAccountInfo(LoginActivity.this, accountInfo);
                            updateUserInfo();
                            clearLocalCache(LoginActivity.this.getApplicationContext());
                            MobclickAgent.onProfileSignIn(accountInfo.getUid());
                            loginHelper.fetchTasks();
                            WelfareTaskManager.getInstance().refreshSignTasks();
                            Log.d("shanyan_onekeylogin", "一键登录成功 oneKeyLogin 成功");
                            // Status "1" reports success with the account code as the reason; the
                            // failure branch below sends status "2".
                            authCallback.onLoginReported(accountInfo.getCode(), "", "101", "1");
                        } else {
                            authCallback.onLoginReported(accountInfo.getCode(), "", "101", "2");
                            DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_login_failure, false);
                            Log.d("shanyan_onekeylogin", "一键登录成功 oneKeyLogin 失败 返回的uid或者sign为空");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                        // On a request error the page is closed and a toast shown; this path makes
                        // no reportLoginResult call.
                        releaseAuthHelper();
                        Log.d("shanyan_onekeylogin", "一键登录成功 oneKeyLogin 失败 ： " + throwable.getMessage());
                        DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_login_failure, false);
                    }
                });
    }

    private void startCountdown(int restSeconds) {
        // Counts down one step per second through message 16. For example, 60 shows 60 and posts
        // 59 a second later, and so on until 0 hides the countdown and shows the get-code button
        // again.
        if (restSeconds == 0) {
            countdownText.setVisibility(View.INVISIBLE);
            getCodeButton.setVisibility(View.VISIBLE);
            return;
        }
        countdownText.setText(getString(R.string.mkz_user_verify_count_down_send1, restSeconds));
        Message message = countdownHandler.obtainMessage(16, restSeconds - 1, 0);
        countdownHandler.sendMessageDelayed(message, 1000);
    }

    private void switchLoginMode(int loginMode) {
        // The field is set first because updateLoginButtonState reads it. The first input of the
        // chosen panel then receives focus and the keyboard.
        this.loginMode = loginMode;
        if (this.loginMode == LOGIN_MODE_CODE) {
            codeLoginPanel.setVisibility(View.VISIBLE);
            codeTipText.setVisibility(View.VISIBLE);
            passwordPanel.setVisibility(View.GONE);
            showSoftInput(this, phoneInput);
        } else {
            codeLoginPanel.setVisibility(View.GONE);
            codeTipText.setVisibility(View.GONE);
            passwordPanel.setVisibility(View.VISIBLE);
            showSoftInput(this, accountInput);
        }
        updateLoginButtonState();
    }

    private void loginWithSina(boolean customClick) {
        // Weibo starts authorization directly; WeChat and QQ first check that their app is
        // installed.
        thirdPartyFlow = customClick;
        sharePlatformName = SHARE_MEDIA.SINA.name();
        shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, thirdPartyAuthListener);
    }

    private void loginWithWeixin(boolean customClick) {
        thirdPartyFlow = customClick;
        sharePlatformName = SHARE_MEDIA.WEIXIN.name();
        if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, thirdPartyAuthListener);
        } else {
            DialogUtils.showToastMessage(this, R.string.mkz_wx_not_installed, false);
        }
    }

    public void reportLoginClick(String content) {
        // Posts event 13 with module "6", the same module used by createRecordLookBean.
        RecordClickBean clickBean = new RecordClickBean();
        clickBean.setModule("6");
        clickBean.setClick_content(content);
        FormatUtils.postEvent(13, clickBean);
    }

    private void requestCountdownCode(String token, String verifySessionId, String sig) {
        String phoneNum = phoneInput.getText().toString();
        // The phone is validated again because it could have been edited while the verification
        // screen was showing.
        if (ValidateUtils.isInvalidPhone(phoneNum)) {
            DialogUtils.showToastMessage(this, R.string.mkz_invalid_phone, false);
            return;
        }
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(verifySessionId) || TextUtils.isEmpty(sig)) {
            return;
        }
        LogUtils.debug("requestNum \ntoken = " + token + "\n sessionid = " + verifySessionId + "\nsig = " + sig);
        reportLoginClick("1");
        ComicApiClient.getInstance(this)
                .requestRegisterCode("86", phoneNum, verifySessionId, token, sig)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegisterGetNumBean>() {
                    @Override
                    public void call(RegisterGetNumBean registerGetNumBean) {
                        // On success a new countdown handler starts from getExpiresIn seconds, the
                        // code field is enabled and the get-code button is hidden until the
                        // countdown reaches 0.
                        if (registerGetNumBean.isSuccess()) {
                            int restSeconds = registerGetNumBean.getExpiresIn();
                            initCountdownHandler();
                            startCountdown(restSeconds);
                            countdownText.setVisibility(View.VISIBLE);
                            verifyCodeInput.setEnabled(true);
                            getCodeButton.setVisibility(View.INVISIBLE);
                        } else {
                            LogUtils.debug("requestNum failed=" + (TextUtils.isEmpty(registerGetNumBean.getMessage()) ? "" : registerGetNumBean.getMessage()));
                            // On failure the server's message is shown as the toast.
                            DialogUtils.showToastMessage(LoginActivity.this, registerGetNumBean.getMessage(), false);
                            TextUtils.equals(registerGetNumBean.getCode(), "102");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.debug("requestNum throwable=" + (TextUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                        DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_error_get_code, false);
                    }
                });
    }

    @SuppressLint("StaticFieldLeak")
    private void onThirdPartyAuthComplete(SHARE_MEDIA share_media, Map<String, String> map) {
        showLoadingDialog();
        shareMedia = share_media;
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                if (share_media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {//微信
                    return HttpClientUtil.requestHttps("https://api.weixin.qq.com/sns/userinfo?access_token=" + map.get("access_token") + "&openid=" + map.get("openid") + "", "GET", null);
                } else if (share_media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {//QQ
                    // QQ uses the Tencent SDK request, which returns a JSONObject. Any of the four
                    // caught exceptions leads to a null result.
                    String uinfoUrl = "https://graph.qq.com/user/get_user_info?access_token="
                            + map.get("access_token") + "&oauth_consumer_key=YOUR_QQ_APP_ID&openid="
                            + map.get("openid");
                    Tencent t = Tencent.createInstance("", LoginActivity.this);

                    try {
                        return t.request(uinfoUrl, null, "GET");
                    } catch (IOException e) {

                        e.printStackTrace();
                    } catch (JSONException e) {

                        e.printStackTrace();
                    } catch (HttpUtils.NetworkUnavailableException e) {

                        e.printStackTrace();
                    } catch (HttpUtils.HttpStatusException e) {

                        e.printStackTrace();
                    }
                    return null;
                } else if (share_media.ordinal() == SHARE_MEDIA.SINA.ordinal()) {//微博
                    return HttpClientUtil.httpGet("https://api.weibo.com/2/users/show.json?access_token=" + map.get("access_token")
                            + "&uid=" + map.get("uid"));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object object) {
                // Null covers failed profile fetches and platforms other than the three handled;
                // the dialog is closed and nothing is sent.
                if (object == null) {
                    dismissLoadingDialog();
                    DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_social_login_failure, false);
                    return;
                }
                int loginType = 0;
                String loginInfo = null;
                if (share_media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal() && object instanceof String) {//微信
                    loginType = 202;
                    // The WeChat profile JSON is parsed into WeChatBean, the token fields are
                    // copied from the authorization map, and the result is serialized again.
                    // expires_in becomes 0 when ParseUtils cannot parse it.
                    WeChatBean bean = new Gson().fromJson((String) object, WeChatBean.class);
                    bean.setAccessToken(map.get("access_token"));
                    bean.setScope(map.get("scope"));
                    bean.setExpiresIn(String.valueOf(ParseUtils.parseSecondsAsInt(map.get("expires_in"), 0)));
                    bean.setRefreshToken(map.get("refresh_token"));
                    loginInfo = new Gson().toJson(bean);
                } else if (share_media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {//QQ
                    loginType = 102;
                    if (object instanceof JSONObject) {
                        try {
                            JSONObject jsonObject = (JSONObject) object;
                            // For QQ every authorization map entry is written into the profile
                            // JSON, replacing any profile field with the same key.
                            Set<String> strings = map.keySet();
                            Iterator<String> iterator = strings.iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                jsonObject.put(key, map.get(key));
                            }
                            loginInfo = jsonObject.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (share_media.ordinal() == SHARE_MEDIA.SINA.ordinal()) {//微博
                    loginType = 302;
                    if (object instanceof String) {
                        String infoString = (String) object;
                        try {
                            // For Weibo the authorization map is the base, openid is copied from
                            // uid, and then profile fields are added, with profile values winning
                            // on shared keys. For example, {access_token:a, uid:5} plus {name:x}
                            // gives {access_token:a, uid:5, openid:5, name:x}.
                            JSONObject params = new JSONObject(map);
                            params.put("openid", map.get("uid"));

                            JSONObject userJsonObj = new JSONObject(infoString);

                            Iterator<String> iterator = userJsonObj.keys();
                            while (iterator.hasNext()) {
                                String paramKey = iterator.next();
                                params.put(paramKey, userJsonObj.get(paramKey));
                            }
                            loginInfo = params.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Copies for use inside the subscriber, which can only capture effectively final
                // locals.
                int finalLoginType = loginType;
                String finalLoginInfo = loginInfo;
                ComicApiClient.getInstance(LoginActivity.this).loginOauth(loginType, loginInfo)
                        .compose(bindToDestroy())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<AccountInfo>() {
                            @Override
                            public void call(AccountInfo accountInfo) {
                                // This path tests isSuccess rather than uid and sign, as the other
                                // login paths do.
                                if (accountInfo.isSuccess()) {
                                    UserManager.getInstance().saveAccountInfo(LoginActivity.this, accountInfo);
                                    updateUserInfo();
                                    loginHelper.fetchTasks();
                                    MobclickAgent.onProfileSignIn(sharePlatformName, accountInfo.getUid());
                                    recordLoginBehavior(accountInfo.getUid(), true);
                                    WelfareTaskManager.getInstance().refreshSignTasks();
                                    reportSocialLoginResult("1", "");
                                } else {
                                    // Code "103" triggers a second call, registerOauth, with the
                                    // same type and info. The loading dialog stays open for it.
                                    if (TextUtils.equals(accountInfo.getCode(), "103")) {
                                        loginBySocialToken(finalLoginType, finalLoginInfo);
                                    } else {
                                        dismissLoadingDialog();
                                        DialogUtils.showToastMessage(LoginActivity.this, accountInfo.getMessage(), false);
                                        recordLoginBehavior(accountInfo.getUid(), false);
                                        reportSocialLoginResult("2", "");
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_social_login_failure, false);
                                recordLoginBehavior("", false);
                                reportSocialLoginResult("2", "");
                            }
                        });
            }
        }.execute();
    }

    private void loginWithQQ(boolean customClick) {
        thirdPartyFlow = customClick;
        sharePlatformName = SHARE_MEDIA.QQ.name();
        if (shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
            shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, thirdPartyAuthListener);
        } else {
            DialogUtils.showToastMessage(this, R.string.mkz_qq_not_installed, false);
        }
    }

    private void loginBySocialToken(int loginType, String loginInfo) {
        // Registers the social account after loginOauth returned code "103". The dialog is
        // dismissed first on every response. Success saves the account and reports the login, but
        // does not call loginHelper.fetchTasks or refresh the cache.
        ComicApiClient.getInstance(this).registerOauth(loginType, loginInfo).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AccountInfo>() {
            @Override
            public void call(AccountInfo accountInfo) {
                dismissLoadingDialog();
                if (accountInfo.isSuccess()) {
                    UserManager.getInstance().saveAccountInfo(LoginActivity.this, accountInfo);
                    updateUserInfo();
                    MobclickAgent.onProfileSignIn(sharePlatformName, accountInfo.getUid());
                    recordLoginBehavior(accountInfo.getUid(), true);
                    EventReporter.getInstance().reportLogin(new HashMap<String, Object>());
                    reportSocialLoginResult("1", "");
                } else {
                    DialogUtils.showToastMessage(LoginActivity.this, accountInfo.getMessage(), false);
                    recordLoginBehavior(accountInfo.getUid(), false);
                    reportSocialLoginResult("2", "");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                DialogUtils.showToastMessage(LoginActivity.this, R.string.mkz_social_login_failure, false);
                recordLoginBehavior("", false);
                reportSocialLoginResult("2", "");
            }
        });
    }

    private static void clearLocalCache(final Context context) {
        // Runs ComicCacheManager.refreshCachedComics on the IO scheduler and ignores both its
        // result and any error. It is static and uses the context passed in, which callers give as
        // the application context.
        Observable.fromCallable(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                ComicCacheManager.refreshCachedComics(context);
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {

            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    private void recordLoginBehavior(String uid, boolean loginSuccess) {
        // Maps shareMedia to a LoginType for RecordUserBehavior. Any platform other than the three
        // keeps GUEST, and a null shareMedia records nothing.
        if (shareMedia == null) {
            return;
        }
        LoginType loginType = LoginType.GUEST;
        if (shareMedia.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
            loginType = LoginType.WEIXIN;
        } else if (shareMedia.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            loginType = LoginType.QQ;
        } else if (shareMedia.ordinal() == SHARE_MEDIA.SINA.ordinal()) {
            loginType = LoginType.SINA;
        }
        RecordUserBehavior.getInstance().recordFlaggedEvent(uid, loginType.getKey(), loginSuccess);
    }

    public void reportLoginResult(String login_type, String login_status, String fail_reason) {
        // Always posts event 14 with the type, status and reason. The login report goes out only
        // when the label chosen for login_type is non-empty.
        RecordLoginRegisterResultBean resultBean = new RecordLoginRegisterResultBean();
        resultBean.setLogin_type(login_type);
        resultBean.setLogin_status(login_status);
        resultBean.setFail_reason(fail_reason);
        FormatUtils.postEvent(14, resultBean);

        Map<String, Object> param = new HashMap<>();

        String loginTypeS = "";
        if ("1".equals(login_type)) {
            loginTypeS = "";
        } else if ("2".equals(login_type)) {
            loginTypeS = "";
        } else if ("3".equals(login_type)) {
            loginTypeS = "";
        } else if ("4".equals(login_type)) {
            loginTypeS = "";
        } else if ("7".equals(login_type)) {
            loginTypeS = "";
        }

        if (StringUtils2.isNotEmpty(loginTypeS)) {

            param.put("logintype", loginTypeS);

            // Only status "1" counts as a result of "1". For example, status "2" gives loginresult
            // "0" and isguest "1", while status "1" gives loginresult "1" and isguest "0".
            String loginResult = "1".equals(login_status) ? "1" : "0";

            param.put("loginresult", loginResult);
            param.put("isguest", "1".equals(loginResult) ? "0" : "1");

            EventReporter.getInstance().reportLogin(param);
        }
    }

    private void reportSocialLoginResult(String loginStatus, String reason) {
        // Translates the platform into the report type for reportLoginResult: WeChat "3", QQ "2",
        // Weibo "4". Nothing is reported while shareMedia is null.
        if (shareMedia == null) {
            return;
        }
        LoginType loginType = LoginType.GUEST;
        if (shareMedia.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
            loginType = LoginType.WEIXIN;
            reportLoginResult("3", loginStatus, reason);
        } else if (shareMedia.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            loginType = LoginType.QQ;
            reportLoginResult("2", loginStatus, reason);
        } else if (shareMedia.ordinal() == SHARE_MEDIA.SINA.ordinal()) {
            loginType = LoginType.SINA;
            reportLoginResult("4", loginStatus, reason);
        }
    }

    public static void showSoftInput(Activity activity, final EditText editText) {
        // Focuses the field, asks the window to keep the soft keyboard visible, and puts the
        // cursor at the end. For example, text "138" places the cursor at 3; empty text places it
        // at 0.
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        String phone = editText.getText().toString();
        editText.setSelection(TextUtils.isEmpty(phone) ? 0 : phone.length());
    }
}
