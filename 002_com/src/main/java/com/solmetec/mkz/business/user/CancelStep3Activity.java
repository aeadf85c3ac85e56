/*
 * Final cancellation screen: the confirm button opens a full-screen dialog, and only the dialog's
 * sure button sends the logout request for the current uid and sign. The request runs on an IO
 * thread and its result is handled on the main thread. There the server message is shown as a
 * toast, and on success the local account data is cleared and the app returns to MainActivity. On
 * any result that reaches onSuccess, the dialog is dismissed and this screen finishes.
 */
package com.solmetec.mkz.business.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.app.pro.UserTaskHelper;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.R;

/**
 * 注销账户：第三步，正式注销账户，再次确认
 */
public class CancelStep3Activity extends BaseToolBarActivity {

    private TextView cancelButton;
    private TextView confirmButton;

    private void showConfirmDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(this).inflate(R.layout.mkz_layout_cancel_step3_dialog, null);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView sure = (TextView) v.findViewById(R.id.sure);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's cancel button also closes this screen. Tapping the dialog's
                // background, below, only dismisses the dialog.
                dialog.dismiss();
                finish();
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dialog's root view hides only the dialog and leaves this screen
                // open. The guard skips dismiss when the dialog is already hidden or the activity
                // is finishing.
                if (dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送注销请求
                UserManager userManager = UserManager.getInstance();
                // subscribeOn moves the network call to an IO thread, and observeOn brings
                // onSuccess back to the main thread, where the toast and the activity calls must
                // run.
                ComicApiClient.getInstance(CancelStep3Activity.this)
                        .logoutAccount(userManager.getUid(), userManager.getSign())
                        .compose(bindToDestroy())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<BaseResult>() {
                            @Override
                            protected void onSuccess(BaseResult result) {
                                // The server message is shown for both successful and failed
                                // results.
                                DialogUtils.showToastMessage(CancelStep3Activity.this, result.getMessage(), false);
                                if (result.isSuccess()) {
                                    //注销成功，清除自身账户信息
                                    UserManager.getInstance().signOffCleanup(CancelStep3Activity.this);
                                    // After cleanup, an empty nickname leads to a new login
                                    // through UserTaskHelper with type 402; otherwise UserManager
                                    // is told the user data changed.
                                    if (StringUtils2.isEmpty(UserManager.getInstance().getNickname())) {
                                        UserTaskHelper userTaskHelper = new UserTaskHelper();
                                        userTaskHelper.setActivity(CancelStep3Activity.this);
                                        userTaskHelper.loginWithType(402);
                                    } else {
                                        UserManager.getInstance().notifyDataUpdated();
                                    }
                                    Intent intent = new Intent(CancelStep3Activity.this, MainActivity.class);
                                    // CLEAR_TOP removes the activities above an existing
                                    // MainActivity in the task, so the cancellation screens are
                                    // not left on the back stack.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    CancelStep3Activity.this.startActivity(intent);
                                }
                                // Also reached for failed results, so a failed request closes the
                                // flow as well.
                                dialog.dismiss();
                                finish();
                            }
                        });
            }
        });

        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dialog is not shown if the activity is finishing. The window is adjusted only after
        // show, and only when it exists.
        if (!isFinishing()) {
            dialog.show();
            Window window = dialog.getWindow();
            if(window != null){
                window.setWindowAnimations(R.style.mainMenuWindowAnim);
                window.setBackgroundDrawableResource(R.color.mkz_30_transparent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Setting both dimensions to MATCH_PARENT makes the dialog cover the whole screen
                // over the translucent background set above.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    private void initView() {
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_cancel_step3);
        setTitle(R.string.mkz_cancel_account);

        initView();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

    }

}
