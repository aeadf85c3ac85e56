/*
 * Edits either the account username or the nickname on one screen and sends the new value to the
 * profile API. Callers build the launch intent with one of the two factory methods. onCreate picks
 * username mode when the username extra is non-empty and otherwise reads the nickname extra, then
 * sets the title, hint and tip to match. Text edits switch the submit button on or off, and a tap
 * on it opens a confirmation dialog whose confirm callback calls update. On an accepted response
 * the entered text goes back to the caller under the same extra key it came in with and the
 * activity finishes; a rejected response shows the server message under the field.
 */
package com.solmetec.mkz.business.user.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.EditTextWithClearButton;
import com.solmetec.mkz.business.user.UserManager;

import java.util.HashMap;
import java.util.Map;

public class ModifyUsernameActivity extends BaseRxActivity implements TextWatcher, View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private EditTextWithClearButton editText;
    private Button submitButton;
    private TextView errorView;
    /**
     * Set once in onCreate and read for the title, hint, dialog text, request field name and
     * result key; true only when the username extra is non-empty.
     */
    private boolean isUsernameMode;

    /**
     * Builds the launch intent for username mode; an empty username makes onCreate fall back to
     * nickname mode, because it tests this extra with TextUtils.isEmpty.
     */
    public static Intent createUsernameIntent(Context context, String username) {
        Intent intent = new Intent(context, ModifyUsernameActivity.class);
        intent.putExtra("extra_user_name", username);
        return intent;
    }

    /**
     * Builds the launch intent for nickname mode; only the nickname extra is set, so the username
     * extra reads back null and onCreate chooses nickname mode.
     */
    public static Intent createNicknameIntent(Context context, String nickname) {
        Intent intent = new Intent(context, ModifyUsernameActivity.class);
        intent.putExtra("extra_nickname", nickname);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("extra_user_name");
        // For example, extra_user_name "abc" gives username mode with "abc" in the field, while an
        // empty or absent username gives nickname mode with the extra_nickname value.
        if (!TextUtils.isEmpty(content)) {
            isUsernameMode = true;
        } else {
            isUsernameMode = false;
            content = getIntent().getStringExtra("extra_nickname");
        }
        setContentView(com.solmetec.mkz.R.layout.mkz_activity_modify_username);
        // The status bar height becomes the title bar's top padding below, which moves the title
        // bar content down by that height.
        int topPadding = StatusBarUtils.getStatusBarHeight((Context) this);
        setupStatusBar();
        StatusBarModeUtils.applyMode(this, StatusBarModeUtils.getMode(this));
        View titleBar = findViewById(R.id.title_bar);
        titleBar.setPadding(titleBar.getPaddingLeft(), topPadding, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        // On API 21 and lower the status bar also gets an explicit solid color.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColor(getResources().getColor(R.color.mkz_choice_bg), this);
        }

        titleView = findViewById(com.solmetec.mkz.R.id.txt_title);
        // This generic title is replaced just below by the mode-specific one.
        titleView.setText(R.string.mkz_my_profile);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        if (isUsernameMode) {
            titleView.setText(R.string.mkz_title_modify_username);
        } else {
            titleView.setText(R.string.mkz_title_modify_nickname);
        }

        editText = (EditTextWithClearButton) findViewById(R.id.edit);
        submitButton = (Button) findViewById(com.solmetec.mkz.R.id.btn_submit_modification);
        errorView = (TextView) findViewById(com.solmetec.mkz.R.id.txt_error_message);
        TextView tipsView = (TextView) findViewById(com.solmetec.mkz.R.id.txt_tips);

        editText.setClearButton(R.drawable.ic_input_txtclear); // 设置清除按钮背景
        if (isUsernameMode) {
            editText.setHint(R.string.mkz_write_modify_name1);
            tipsView.setText(R.string.mkz_user_modify_name_tip);
        } else {
            tipsView.setText(R.string.mkz_user_modify_nickname_tip);
            editText.setHint(R.string.mkz_write_modify_nickname1);
        }
        editText.setText(content);
        // The listener is added after setText, so the initial content does not run
        // afterTextChanged; until the first edit the submit button keeps its layout state and has
        // no click listener.
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Non-empty text enables the button and attaches this activity as its click listener; empty
     * text disables it and removes the listener. Any edit also hides a previous server error.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            submitButton.setOnClickListener(this);
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(com.solmetec.mkz.R.drawable.mkz_shape_bg_bt);
        } else {
            submitButton.setEnabled(false);
            submitButton.setOnClickListener(null);
            submitButton.setBackgroundResource(com.solmetec.mkz.R.drawable.mkz_shape_bg_bt_disable);
        }
        errorView.setVisibility(View.GONE);
    }

    /**
     * Dispatches on view id. Submit opens a two-button confirmation whose text depends on the
     * mode, and only its confirm callback calls update; cancel and dismiss do nothing, so the
     * input stays for another try. Back finishes without setting a result.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.solmetec.mkz.R.id.btn_submit_modification) {
            if (isUsernameMode) {
                // Warns that a username can be changed only once.
                DialogUtils.showTwoButtonDialog(this,
                        "用户名只能修改一次，提交后将无法修改，确认要提交吗？",
                        "", "取消", (CharSequence) "提交", new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {

                            }

                            @Override
                            public void onDismiss2(Dialog dialog) {

                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                update();
                            }
                        });
            } else {
                // Warns that a nickname can be changed only once every half year.
                DialogUtils.showTwoButtonDialog(this,
                        "昵称每半年只能修改一次，确认提交吗？",
                        "", "取消", (CharSequence) "提交", new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {

                            }

                            @Override
                            public void onDismiss2(Dialog dialog) {

                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                update();
                            }
                        });
            }
        } else if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Sends a one-entry map keyed "username" or "nickname" with the field text, together with the
     * current uid and sign from UserManager. bindToLifecycle ties the request to this activity.
     * The call runs on the io scheduler and results arrive on the main thread, where views may be
     * touched.
     */
    private void update() {
        String field = isUsernameMode ? "username" : "nickname";
        String value = editText.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put(field, value);
        ComicApiClient.getInstance(this)
                .updateUserProfile(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only ApiSubscriber's default error handling runs; the error view stays
                        // hidden and the screen stays open.
                        super.onError(e);
                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        // The text is read again at response time and returned with RESULT_OK
                        // under the mode's extra key, e.g. a nickname change to "Kai" returns
                        // extra_nickname = "Kai".
                        if (baseResult.isSuccess()) {
                            Intent data = new Intent();
                            if (isUsernameMode) {
                                data.putExtra("extra_user_name", editText.getText().toString());
                            } else {
                                data.putExtra("extra_nickname", editText.getText().toString());
                            }
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            // A rejected update keeps the screen open and shows the server
                            // message; the next edit hides it again through afterTextChanged.
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText(baseResult.getMessage());
                        }
                    }
                });
    }
}
