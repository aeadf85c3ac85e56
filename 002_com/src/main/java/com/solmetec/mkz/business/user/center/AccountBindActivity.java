/*
 * Shows which QQ, WeChat and Weibo accounts and which email are linked to the signed-in user, and
 * lets the user link or unlink a third-party account. A row tap goes to bindAccount, which either
 * starts Umeng OAuth or asks to unlink through confirmUnbind. Both paths end in
 * AuthListener.onComplete, which passes the OAuth map to BindTask through fetchAuthInfo. The
 * listener's bind flag decides whether BindTask links the account on the server or calls
 * reportBind to unlink it. Each successful outcome updates UserManager's cached bind info, saves
 * it and redraws the row with refreshBindView.
 */
package com.solmetec.mkz.business.user.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.update.UserThridPartBindInfo;
import com.solmetec.mkz.business.user.UserManager;

import java.util.Map;

/**
 * 账号绑定
 */

public class AccountBindActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * BindTask and BindSuccessCallback read uid, sign and the cached bind info through this field;
     * it is set in onCreate, so it is null before then.
     */
    UserManager userManager;
    private UMShareAPI shareApi;

    public static Intent newIntent(Context context) {
        return new Intent(context, AccountBindActivity.class);
    }

    @Override
    protected int getToolbarStyle() {
        return R.style.MkzToolBarStyle_Gray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_title_bind_account);
        setContentView(R.layout.mkz_activity_account_bind);
        userManager = UserManager.getInstance();
        // The rows are filled once here from the cached bind info; later changes reach them only
        // through refreshBindView.
        UserThridPartBindInfo userBindInfo = userManager.getThirdPartBindInfo();
        shareApi = UMShareAPI.get(this);
        // The three account rows reuse the same child ids, so each lookup goes through the row
        // view and not through the activity.
        View qqView = findViewById(R.id.mkz_qq);
        ((TextView) qqView.findViewById(R.id.mkz_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_bind_icon_qq, 0, 0, 0);
        ((TextView) qqView.findViewById(R.id.mkz_title)).setText(R.string.mkz_user_qq);
        setNicknameText((TextView) qqView.findViewById(R.id.mkz_account_nickname), userBindInfo.getQqNickname());
        setBindState((TextView) qqView.findViewById(R.id.mkz_bind_text), userBindInfo.isQqBind());

        View wChat = findViewById(R.id.mkz_wchat);
        ((TextView) wChat.findViewById(R.id.mkz_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_bind_icon_wchat, 0, 0, 0);
        ((TextView) wChat.findViewById(R.id.mkz_title)).setText(R.string.mkz_user_whchat);
        setNicknameText((TextView) wChat.findViewById(R.id.mkz_account_nickname), userBindInfo.getWechatNickname());
        setBindState((TextView) wChat.findViewById(R.id.mkz_bind_text), userBindInfo.isWechatBind());

        View weibo = findViewById(R.id.mkz_weibo);
        ((TextView) weibo.findViewById(R.id.mkz_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_bind_icon_weibo, 0, 0, 0);
        ((TextView) weibo.findViewById(R.id.mkz_title)).setText(R.string.mkz_user_weibo);
        setNicknameText((TextView) weibo.findViewById(R.id.mkz_account_nickname), userBindInfo.getWeiboNickname());
        setBindState((TextView) weibo.findViewById(R.id.mkz_bind_text), userBindInfo.isWeiboBind());

        View email = findViewById(R.id.mkz_email);
        TextView tvEmail = (TextView) email.findViewById(R.id.tv_email_state);

        // Email has no bind action here: an empty address shows the not-bound text in the lighter
        // color, and any other value shows the address itself in the darker color.
        if (TextUtils.isEmpty(userBindInfo.getEmail())) {
            tvEmail.setText(R.string.mkz_user_not_bind);
            tvEmail.setTextColor(getResources().getColor(R.color.mkz_black3));
        } else {
            tvEmail.setText(userBindInfo.getEmail());
            tvEmail.setTextColor(getResources().getColor(R.color.mkz_black2));
        }

        qqView.setOnClickListener(this);
        wChat.setOnClickListener(this);
        weibo.setOnClickListener(this);
        email.setOnClickListener(this);
    }

    /**
     * The cached status decides between unlinking and linking, and any media other than QQ and
     * WeChat is treated as Weibo, which is how SINA from onClick is handled. A bound account
     * always goes to the unlink confirmation. Linking first checks that the QQ or WeChat app is
     * installed and only shows a toast if it is not; Weibo has no such check.
     */
    private void bindAccount(SHARE_MEDIA media) {
        boolean isBind = false;

        if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            isBind = userManager.getThirdPartBindInfo().isQqBind();
        } else if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
            isBind = userManager.getThirdPartBindInfo().isWechatBind();
        } else {
            isBind = userManager.getThirdPartBindInfo().isWeiboBind();
        }

        UMAuthListener authListener;
        if (isBind) {
            confirmUnbind(media);
        } else if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal() && !AppLauncher.isAppInstalled(this, "com.tencent.mm")) {
            DialogUtils.showToastMessage(this, R.string.mkz_wx_not_installed, false);
        } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal() && !AppLauncher.isAppInstalled(this, "com.tencent.mobileqq")) {
            DialogUtils.showToastMessage(this, R.string.mkz_qq_not_installed, false);
        } else {
            authListener = new AuthListener(true);
            shareApi.doOauthVerify(this, media, authListener);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the row's layout when no name is known; a nickname abc is
     * shown as （abc） in full-width brackets.
     */
    private void setNicknameText(TextView nicknameText, String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            nicknameText.setVisibility(View.INVISIBLE);
        } else {
            nicknameText.setVisibility(View.VISIBLE);
            nicknameText.setText("（" + nickname + "）");
        }
    }

    /**
     * A bound row shows the unlink label in mkz_black2, and an unbound row shows the not-bound
     * label in the lighter mkz_black3, matching the email row's colors.
     */
    private void setBindState(TextView bindText, boolean isBind) {
        if (isBind) {
            bindText.setText(R.string.mkz_user_unbind);
            bindText.setTextColor(getResources().getColor(R.color.mkz_black2));
        } else {
            bindText.setText(R.string.mkz_user_not_bind);
            bindText.setTextColor(getResources().getColor(R.color.mkz_black3));
        }
    }

    /**
     * On confirm, OAuth runs again with AuthListener(false), so BindTask gets fresh auth data and
     * then unlinks through reportBind; no action is passed for the cancel button.
     */
    private void confirmUnbind(final SHARE_MEDIA media) {
        String message = null;
        UserInfo userInfo = userManager.getUserInfo();
        UserThridPartBindInfo bindInfo = userManager.getThirdPartBindInfo();
        // A user with an empty or "0" mobile and an "mk_" username gets a stronger warning when
        // fewer than two accounts are bound. For example, with only QQ bound the count is 1, so
        // the all-unbind tip replaces the per-platform text. The dialog still lets the user go
        // ahead.
        if ((TextUtils.isEmpty(userInfo.getMobile()) || "0".equals(userInfo.getMobile())) &&
                userInfo.getUsername().startsWith("mk_")) {
            int bindedCount = 0; // 绑定的帐号个数
            if (bindInfo.isQqBind()) {
                bindedCount++;
            }

            if (bindInfo.isWechatBind()) {
                bindedCount++;
            }

            if (bindInfo.isWeiboBind()) {
                bindedCount++;
            }

            if (bindedCount < 2) {
                message = getString(R.string.mkz_user_all_unbind_account_tip);
            }
        }

        if (message == null) {
            if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                message = getString(R.string.mkz_unbind_wx);
            } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                message = getString(R.string.mkz_unbind_qq);
            } else {
                message = getString(R.string.mkz_unbind_wb);
            }
        }
        DialogUtils.showConfirmDialog(this, null, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UMAuthListener authListener = new AuthListener(false);
                shareApi.doOauthVerify(AccountBindActivity.this, media, authListener);
            }
        }, null);
    }

    /**
     * Opens a progress dialog with an empty message and passes it to BindTask, and the callback
     * that ends the request dismisses it.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchAuthInfo(SHARE_MEDIA media, Map<String, String> map, boolean bindToServer) {
        Dialog progressDialog = DialogUtils.showProgressDialog(this,
                "", false, null);
        new BindTask(AccountBindActivity.this, media, map, bindToServer, progressDialog).execute();
    }

    /**
     * BindSuccessCallback calls this with the new nickname and true, and reportBind calls it with
     * null and false, which hides the nickname. Any media that is not WeChat or QQ updates the
     * Weibo row.
     */
    void refreshBindView(SHARE_MEDIA media, String nickname, boolean isBind) {
        if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
            setNicknameText((TextView) findViewById(R.id.mkz_wchat).findViewById(R.id.mkz_account_nickname), nickname);
            setBindState((TextView) findViewById(R.id.mkz_wchat).findViewById(R.id.mkz_bind_text), isBind);
        } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            setNicknameText((TextView) findViewById(R.id.mkz_qq).findViewById(R.id.mkz_account_nickname), nickname);
            setBindState((TextView) findViewById(R.id.mkz_qq).findViewById(R.id.mkz_bind_text), isBind);
        } else {
            setNicknameText((TextView) findViewById(R.id.mkz_weibo).findViewById(R.id.mkz_account_nickname), nickname);
            setBindState((TextView) findViewById(R.id.mkz_weibo).findViewById(R.id.mkz_bind_text), isBind);
        }
    }

    /**
     * 解除绑定
     */
    void reportBind(final SHARE_MEDIA media, final int bindType, final Dialog dialog, String authInfo) {
        // Unlinks on the server with the bindType and authInfo that BindTask worked out. The
        // request runs on the io scheduler and the result is handled on the main thread, where
        // views can be touched.
        ComicApiClient.getInstance(this).unbindOauth(userManager.getUid(), userManager.getSign(), bindType, authInfo)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(AccountBindActivity.this, baseResult.getMessage(), false);
                        if (baseResult.isSuccess()) {
                            UserThridPartBindInfo bindInfo = userManager.getThirdPartBindInfo();
                            // bindType is the code BindTask set: 202 for WeChat, 102 for QQ, and
                            // any other value falls to the Weibo branch. Status "0" and a null
                            // nickname mark that platform as unbound before the info is saved.
                            if (bindType == 202) {
                                bindInfo.setWechatNickname(null);
                                bindInfo.setWechatBindStatus("0");
                            } else if (bindType == 102) {
                                bindInfo.setQqNickname(null);
                                bindInfo.setQqBindStatus("0");
                            } else {
                                bindInfo.setWeiboNickname(null);
                                bindInfo.setWeiboBindStatus("0");
                            }
                            userManager.saveThirdPartBind(AccountBindActivity.this, bindInfo);
                            refreshBindView(media, null, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error dismisses the dialog and shows the generic unbind-failure
                        // toast, and the cached bind info is left unchanged.
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(AccountBindActivity.this,
                                R.string.mkz_unbind_failure, false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng SDK, which needs them to finish the OAuth started
        // by doOauthVerify.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mkz_weibo:
                bindAccount(SHARE_MEDIA.SINA);
                break;

            case R.id.mkz_wchat:
                bindAccount(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.mkz_qq:
                bindAccount(SHARE_MEDIA.QQ);
                break;

            case R.id.mkz_email:
                DialogUtils.showCommonDialog(AccountBindActivity.this, null,
                        getString(R.string.mkz_user_bind_email_tip), true,
                        getString(R.string.mkz_i_know), null, null, null);
                break;
        }
    }

    /**
     * 授权监听接口
     */
    private final class AuthListener implements UMAuthListener {
        /**
         * true for a link started by bindAccount, false for the re-auth before an unlink in
         * confirmUnbind; it reaches BindTask as bindToServer.
         */
        private boolean bind;

        private AuthListener(boolean bind) {
            this.bind = bind;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Skips the work once the activity is finishing, because fetchAuthInfo would open a
            // dialog on it.
            if (!isFinishing()) {
                fetchAuthInfo(share_media, map, bind);
            }
        }

        /**
         * Errors and cancellations are ignored, so the user sees no message, and no progress
         * dialog was opened yet.
         */
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    }

}
