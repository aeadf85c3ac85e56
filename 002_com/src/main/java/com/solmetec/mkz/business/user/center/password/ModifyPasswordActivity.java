/*
 * Lets a signed-in user change their password using two masked fields, one for the current
 * password and one for the new, each with an eye toggle, and a submit button that responds only
 * while both fields hold text. Submitting rejects identical old and new values locally. Otherwise
 * it sends the user id, the sign and both passwords through ComicApiClient on an IO thread and
 * handles the reply on the main thread. The request subscription is shared between the submit path
 * and the progress dialog's cancel listener, so cancelling the dialog or starting a new submit
 * unsubscribes any request still running. On success the sign returned by the server replaces the
 * stored one and the screen closes.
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
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ModifyPasswordResult;
import com.solmetec.mkz.business.user.UserManager;

import rx.Subscription;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseToolBarActivity implements TextWatcher, View.OnClickListener {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private ImageView oldPasswordToggle;
    private ImageView newPasswordToggle;
    /**
     * Both fields start masked, and each flag tracks the current state so its toggle knows which
     * way to switch.
     */
    private boolean oldPasswordHidden = true;
    private boolean newPasswordHidden = true;
    private Button submitButton;
    /**
     * Holds the most recent modifyPassword request; cancelListener and submitPasswordChange read
     * it to drop an unfinished call.
     */
    private Subscription requestSubscription;
    private Dialog progressDialog;

    /**
     * The progress dialog is shown cancelable with this listener, so backing out of it stops the
     * pending request and its result callback never runs.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
                requestSubscription.unsubscribe();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_title_modify_password);
        setContentView(R.layout.mkz_activity_modify_password);
        oldPasswordInput = (EditText) findViewById(R.id.old_pwd);
        newPasswordInput = (EditText) findViewById(R.id.new_pwd);
        oldPasswordToggle = (ImageView) findViewById(R.id.old_pwd_eye);
        newPasswordToggle = (ImageView) findViewById(R.id.new_pwd_eye);
        oldPasswordInput.addTextChangedListener(this);
        newPasswordInput.addTextChangedListener(this);
        findViewById(R.id.old_pwd_eye_layout).setOnClickListener(this);
        findViewById(R.id.new_pwd_eye_layout).setOnClickListener(this);
        // No click listener is set on the button here; afterTextChanged attaches one once both
        // fields are non-empty, so the button does nothing until then.
        submitButton = (Button) findViewById(R.id.submit_btn);
    }


    private void submitPasswordChange() {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        // TextUtils.equals compares content, so "abc123" in both fields shows the same-password
        // toast and sends nothing.
        if (TextUtils.equals(oldPassword, newPassword)) {
            DialogUtils.showToastMessage(this, R.string.mkz_user_password_same_tip, false);
            return;
        }
        // Unsubscribe any earlier request before the field is replaced, so only one reply can act
        // on the screen.
        if(requestSubscription != null && !requestSubscription.isUnsubscribed()){
            requestSubscription.unsubscribe();
        }
        final UserManager userManager = UserManager.getInstance();
        progressDialog = DialogUtils.showProgressDialog(ModifyPasswordActivity.this, getString(R.string.mkz_edit_pwding), true, cancelListener);
        // bindToDestroy ties the request to the activity lifecycle, so no callback touches views
        // after the activity is destroyed.
        requestSubscription = ComicApiClient.getInstance(this).modifyPassword(userManager.getUid(), userManager.getSign(), oldPassword,
                newPassword).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ModifyPasswordResult>() {
            @Override
            public void call(ModifyPasswordResult modifyPasswordResult) {
                if (modifyPasswordResult.isSuccess()) {
                    DialogUtils.dismissDialog(progressDialog);
                    DialogUtils.showToastMessage(ModifyPasswordActivity.this,
                            modifyPasswordResult.getMessage(), false);
                    // The reply carries a new sign; storing it keeps later calls that pass
                    // userManager.getSign() in step with the changed password.
                    userManager.setSign(ModifyPasswordActivity.this,
                            modifyPasswordResult.getSign());
                    finish();
                } else {
                    DialogUtils.dismissDialog(progressDialog);
                    DialogUtils.showToastMessage(ModifyPasswordActivity.this,
                            modifyPasswordResult.getMessage(), false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
               // On a network or parse error only the dialog is dismissed; no message is shown and
               // the screen stays open for another try.
               DialogUtils.dismissDialog(progressDialog);
            }
        });
    }

    private void toggleNewPasswordVisibility() {
        newPasswordHidden = !newPasswordHidden;
        // Changing the transformation method moves the cursor, so the selection end is saved first
        // and restored afterwards; a cursor after the 6th character stays there.
        int selectRange = newPasswordInput.getSelectionEnd();
        if (newPasswordHidden) {
            newPasswordToggle.setImageResource(R.drawable.mkz_ic_password_hide);
            newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            newPasswordToggle.setImageResource(R.drawable.mkz_ic_password_show);
            newPasswordInput.setTransformationMethod(null);
        }
        newPasswordInput.setSelection(selectRange);
    }

    private void toggleOldPasswordVisibility() {
        oldPasswordHidden = !oldPasswordHidden;
        int selectionEnd = oldPasswordInput.getSelectionEnd();
        if (oldPasswordHidden) {
            oldPasswordToggle.setImageResource(R.drawable.mkz_ic_password_hide);
            oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            oldPasswordToggle.setImageResource(R.drawable.mkz_ic_password_show);
            oldPasswordInput.setTransformationMethod(null);
        }
        oldPasswordInput.setSelection(selectionEnd);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this one watcher, so it checks both fields on every edit, whichever
        // one changed; the gray background with no listener marks the inactive state.
        if (TextUtils.isEmpty(oldPasswordInput.getText()) || TextUtils.isEmpty(newPasswordInput.getText())) {
            submitButton.setOnClickListener(null);
            submitButton.setBackgroundResource(R.drawable.mkz_bg_corner_gray3_30dp);
        } else {
            submitButton.setOnClickListener(this);
            submitButton.setBackgroundResource(R.drawable.mkz_bg_corner_orange);
        }
    }

    @Override
    public void onClick(View v) {
        // All three views register this activity as their click listener, so the view id decides
        // the action.
        if (v.getId() == R.id.old_pwd_eye_layout) {
            toggleOldPasswordVisibility();
        } else if (v.getId() == R.id.new_pwd_eye_layout) {
            toggleNewPasswordVisibility();
        } else if (v.getId() == R.id.submit_btn) {
            submitPasswordChange();
        }
    }

    public static Intent newIntent(Context context){
        return new Intent(context, ModifyPasswordActivity.class);
    }
}
