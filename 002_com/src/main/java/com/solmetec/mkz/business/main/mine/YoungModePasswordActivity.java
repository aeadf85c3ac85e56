/*
 * Password screen for the young mode whose behaviour is chosen by a mode string read from the
 * launching intent, together with an expected password and a phone number. onCreate sets the texts
 * and link visibility for the mode and ties the confirm button's state to whether all four digits
 * are entered. onClick then sends the entered password, by mode, to a local check or to one of
 * several server calls. Each call runs on the io scheduler and handles its result on the main
 * thread, and on success routes onward, enters the young mode through enterYoungMode, or closes
 * the screen.
 */
package com.solmetec.mkz.business.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 青少年模式密码
 */
public class YoungModePasswordActivity extends BaseToolBarActivity implements View.OnClickListener {

    private PasswordFrameView passwordView;
    private TextView confirmButton;
    private TextView errorText;

    /**
     * Mode, expected password and phone number start as empty strings and are replaced from the
     * intent in onCreate; onClick compares against them later.
     */
    private String mode = "";
    private String expectedPassword = "";
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setNavIcon(com.aliyun.svideo.common.R.drawable.mkz_ic_read_nav_return);
        setTitle("");
        setDividerShown(false);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        // The toolbar is padded by the status bar height so it sits below the status bar.
        getToolbarLayout().setPadding(0,statusBarHeight,0,0);

        setContentView(R.layout.ll_young_mode_password);

        // The intent values must be read before the branches below, which choose the page texts
        // from mode.
        mode = RouterUtils.getParam(getIntent(),"","");//模式
        expectedPassword = RouterUtils.getParam(getIntent(),"","");
        phoneNumber = RouterUtils.getParam(getIntent(),"","");

        passwordView = findViewById(R.id.yount_password_content_layout);
        TextView titleView = findViewById(R.id.password_title);
        TextView descView = findViewById(R.id.password_desc);
        errorText = findViewById(R.id.password_error_tv);
        TextView leftLinkView = findViewById(R.id.left_link_tv);
        TextView rightLinkView = findViewById(R.id.right_link_tv);

        confirmButton = findViewById(R.id.confirm_btn);
        // Each branch sets the title, description and button texts, hides the error text and picks
        // which of the two link views show; if no branch matches, the views keep their layout
        // defaults.
        if(mode.equals("")) {
            titleView.setText("");
            descView.setText("");
            confirmButton.setText("");
            errorText.setVisibility(View.INVISIBLE);
            leftLinkView.setVisibility(View.GONE);
            rightLinkView.setVisibility(View.GONE);
        } else if(mode.equals("")) {
            titleView.setText("");
            descView.setText("");
            confirmButton.setText("");
            errorText.setVisibility(View.INVISIBLE);
            leftLinkView.setVisibility(View.GONE);
            rightLinkView.setVisibility(View.GONE);

        } else if(mode.equals("")) {
            titleView.setText("");
            descView.setText("");
            confirmButton.setText("");
            errorText.setVisibility(View.INVISIBLE);
            leftLinkView.setVisibility(View.GONE);
            rightLinkView.setVisibility(View.VISIBLE);
        } else if(mode.equals("")) {
            titleView.setText("");
            descView.setText("");
            confirmButton.setText("");
            errorText.setVisibility(View.INVISIBLE);
            leftLinkView.setVisibility(View.GONE);
            rightLinkView.setVisibility(View.VISIBLE);
        } else if(mode.equals("")) {
            titleView.setText("");
            descView.setText("");
            confirmButton.setText("");
            errorText.setVisibility(View.INVISIBLE);
            leftLinkView.setVisibility(View.VISIBLE);
            rightLinkView.setVisibility(View.VISIBLE);
        }
        confirmButton.setOnClickListener(this);
        leftLinkView.setOnClickListener(this);
        rightLinkView.setOnClickListener(this);

        // The button follows the password box: four filled digits give the enabled, coloured
        // background, and any missing digit disables it again, so after any edit it can only be
        // pressed with all four digits present.
        passwordView.setOnFinishListener(new PasswordFrameView.OnFinishListener() {
            @Override
            public void onComplete(String password) {
                confirmButton.setBackgroundResource(com.aliyun.svideo.common.R.drawable.shape_bg_color_ff620e_corn_22dp);
                confirmButton.setEnabled(true);
            }

            @Override
            public void onIncomplete() {
                confirmButton.setBackgroundResource(R.drawable.shape_bg_color_cccccc_corn_22dp);
                confirmButton.setEnabled(false);
            }
        });
    }

    /**
     * 修改密码
     */
    private void changePassword(String vCode, String password) {

        // Sends the uid, login account, the given vCode and the password through useCoupon; a
        // successful result closes the screen, and any other result shows the server message as a
        // toast. onClick passes the intent's phone number as vCode.
        ComicApiClient.getInstance(this).useCoupon(UserManager.getCurrentUid(), UserManager.getLoginAccount(), vCode, password).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {
                if(data.isSuccess()) {
                    finish();
                } else {
                    DialogUtils.showToastMessage(YoungModePasswordActivity.this, data.getMessage(), false);
                }
            }
        });
    }
    /**
     * 保存状态、通知其他页面并打开 YountHomeActivity
     */
    private void enterYoungMode() {
        // The young status is saved first, then event 106 is posted, which StartYountActivity
        // handles by finishing, and only then is the young-mode home started and this screen
        // finished.
        UserManager.setYoungStatus("", this);
        EventBusMsgBean msg = new EventBusMsgBean(106);
        EventBus.getDefault().post(msg);
        Intent intent = new Intent(this, YountHomeActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void setPassword(String password) {

        // Sends the password through deleteBook. On success the young status is saved and event
        // 107 is posted, which YountHomeActivity handles by finishing; the error text is then
        // hidden and the screen routes on and closes. On failure only the error text is shown.
        ComicApiClient.getInstance(this).deleteBook(UserManager.getCurrentUid(), UserManager.getLoginAccount(), password).compose(bindToDestroy())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {
                if (data.isSuccess()) {
                    UserManager.setYoungStatus("", YoungModePasswordActivity.this);
                    EventBusMsgBean msg = new EventBusMsgBean(107);
                    EventBus.getDefault().post(msg);
                    errorText.setVisibility(View.INVISIBLE);
                    RouterUtils.startActivity("");
                    YoungModePasswordActivity.this.finish();
                } else {
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 验证密码
     */
    private void verifyPassword(String password) {
        // Sends the password through activateVip; on success the password is appended to the route
        // of the next screen, and on failure both the error text and the server message are shown.
        ComicApiClient.getInstance(this).activateVip(UserManager.getCurrentUid(), UserManager.getLoginAccount(), password).compose(bindToDestroy())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {
                if (data.isSuccess()) {
                    errorText.setVisibility(View.INVISIBLE);
                    RouterUtils.startActivity("" + password);
                    YoungModePasswordActivity.this.finish();
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    DialogUtils.showToastMessage(YoungModePasswordActivity.this, data.getMessage(), false);
                }
            }
        });
    }

    private void verifyOldPassword(String password) {
        // Sends the password through openYoungMode and enters the young mode on success; a failure
        // only shows the server message.
        ComicApiClient.getInstance(this).openYoungMode(UserManager.getCurrentUid(), UserManager.getLoginAccount(), password).compose(bindToDestroy()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {
                if (data.isSuccess()) {
                    enterYoungMode();
                } else {
                    DialogUtils.showToastMessage(YoungModePasswordActivity.this, data.getMessage(), false);
                }
            }
        });
    }

    /**
     * 重新设置密码
     */
    private void resetPassword(String password) {
        // Same flow as verifyOldPassword but through useDiscountTicket; onClick uses it when the
        // password matches and no phone number was passed.
        ComicApiClient.getInstance(this).useDiscountTicket(UserManager.getCurrentUid(), UserManager.getLoginAccount(), password).compose(bindToDestroy()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {

                if (data.isSuccess()) {
                    enterYoungMode();
                } else {
                    DialogUtils.showToastMessage(YoungModePasswordActivity.this, data.getMessage(), false);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // getStr returns the trimmed digits joined in order, e.g. "1234".
            String password = passwordView.getStr();

            if(mode.equals("")) {
                // The password and phone number are joined into the route so the next screen
                // receives both; this screen then closes.
                RouterUtils.startActivity("" + password + "" + phoneNumber);
                finish();
            } else if(mode.equals("")) {
                // Checked locally against the expected password from the intent, with no server
                // call: a match with a phone number goes to changePassword, a match without one
                // goes to resetPassword, and a mismatch shows the error text.
                if(password.equals(expectedPassword)) {
                    errorText.setVisibility(View.INVISIBLE);
                    if(StringUtils2.isNotEmpty(phoneNumber)) {
                        changePassword(phoneNumber, password);
                    } else {
                        resetPassword(password);
                    }
                } else {
                    errorText.setVisibility(View.VISIBLE);
                }

            } else if(mode.equals("")) {
                setPassword(password);
            } else if(mode.equals("")) {
                verifyPassword(password);
            } else if(mode.equals("")) {
                verifyOldPassword(password);
            }
        } else if (v.getId() == R.id.left_link_tv) {

            // The left link routes elsewhere and closes this screen, while the right link routes
            // without closing it.
            RouterUtils.startActivity("");
            finish();
        } else if (v.getId() == R.id.right_link_tv) {
            RouterUtils.startActivity("");
        }

    }
}
