/*
 * Lets a user whose account has no password set one, using a single masked field with an eye
 * toggle and a submit button that responds only while the field has text. Submitting first checks
 * the text with ValidateUtils.isInvalidPassword, then calls modifyPassword through ComicApiClient
 * off the main thread. The request subscription is shared with the progress dialog's cancel
 * listener, so a cancel stops the call. On success, passwordX in the cached user info is set to
 * "0" and saved, the sign returned by the server replaces the old one, and the activity finishes.
 */
package com.solmetec.mkz.business.user.center.password;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ValidateUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ModifyPasswordResult;
import com.solmetec.mkz.business.user.UserManager;

import rx.Subscription;

public class SetPasswordActivity extends BaseToolBarActivity implements TextWatcher, View.OnClickListener {
    private EditText passwordInput;
    private ImageView passwordToggle;
    private Button submitButton;
    private Dialog progressDialog;
    /**
     * Latest set-password request; kept so the dialog's cancel listener or a repeated submit can
     * unsubscribe it.
     */
    private Subscription requestSubscription;
    private boolean passwordHidden = true;
    /**
     * The progress dialog is shown cancelable with this listener, so dismissing it stops the
     * pending request before its reply is handled.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if(requestSubscription != null && !requestSubscription.isUnsubscribed()){
                requestSubscription.unsubscribe();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_title_set_password);
        setContentView(R.layout.mkz_activity_set_password);
        passwordInput = (EditText) findViewById(R.id.edit);
        passwordToggle = (ImageView) findViewById(R.id.iv_eye);
        submitButton = (Button) findViewById(R.id.submit_btn);
        passwordInput.addTextChangedListener(this);
        findViewById(R.id.layout_eye).setOnClickListener(this);
    }

    private void togglePasswordVisibility() {
        passwordHidden = !passwordHidden;
        // The cursor position is saved before the transformation method changes and restored
        // after, so toggling does not move the caret.
        int selectRange = passwordInput.getSelectionEnd();
        if (passwordHidden) {
            passwordToggle.setImageResource(R.drawable.mkz_ic_password_hide);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordToggle.setImageResource(R.drawable.mkz_ic_password_show);
            passwordInput.setTransformationMethod(null);
        }
        passwordInput.setSelection(selectRange);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Here s is the only watched field, so its emptiness alone decides whether the submit
        // button gets a listener and the orange rather than gray background.
        if (TextUtils.isEmpty(s)) {
            submitButton.setOnClickListener(null);
            submitButton.setBackgroundResource(R.drawable.mkz_bg_corner_gray3_30dp);
        } else {
            submitButton.setOnClickListener(this);
            submitButton.setBackgroundResource(R.drawable.mkz_bg_corner_orange);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_eye) {
            togglePasswordVisibility();
        } else if (v.getId() == R.id.submit_btn) {
            final UserManager userManager = UserManager.getInstance();
            String newPassword = passwordInput.getText().toString();
            // Validation runs on click, not while typing, so a non-empty but invalid password
            // keeps the button active and shows the rule tip instead of sending.
            if (ValidateUtils.isInvalidPassword(newPassword)) {
                DialogUtils.showToastMessage(this, R.string.mkz_register_password_tip, false);
                return;
            }
            // Drops an unfinished earlier request so a second tap does not leave two replies
            // racing to finish the screen.
            if(requestSubscription != null && !requestSubscription.isUnsubscribed()){
               requestSubscription.unsubscribe();
            }
            progressDialog = DialogUtils.showProgressDialog(SetPasswordActivity.this, "", true, cancelListener);
            // the account has no password yet, so a fixed placeholder is sent as the old one
            requestSubscription = ComicApiClient.getInstance(this).modifyPassword(userManager.getUid(), userManager.getSign(), "old", passwordInput.getText().toString()).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ModifyPasswordResult>() {
                @Override
                public void call(ModifyPasswordResult modifyPasswordResult) {
                    if (modifyPasswordResult.isSuccess()) {
                        DialogUtils.dismissDialog(progressDialog);
                        DialogUtils.showToastMessage(SetPasswordActivity.this, R.string.mkz_set_password_success, false);
                        // The cached UserInfo is changed in place and then persisted through
                        // saveUserInfo, and the new sign is stored before the screen closes.
                        UserInfo userInfo = userManager.getUserInfo();
                        userInfo.setPasswordX("0");
                        userManager.saveUserInfo(SetPasswordActivity.this, userInfo);
                        userManager.setSign(SetPasswordActivity.this, modifyPasswordResult.getSign());
                        finish();
                    } else {
                        DialogUtils.dismissDialog(progressDialog);
                        DialogUtils.showToastMessage(SetPasswordActivity.this, modifyPasswordResult.getMessage(), false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors only close the dialog; no toast is shown and the field keeps its
                    // text.
                    DialogUtils.dismissDialog(progressDialog);
                }
            });
        }
    }

    public static Intent newIntent(Context context){
        return new Intent(context,SetPasswordActivity.class);
    }
}
