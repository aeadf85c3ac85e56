/*
 * Lets a signed-in user approve a QR-code login from this device. onCreate stores the unionid
 * extra from the launching intent, then initView shows the current user's avatar and name and
 * wires up the two buttons. Authorizing sends the unionId together with the user's uid and sign.
 * Only a success result closes the screen.
 */
package com.solmetec.mkz.business.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;

import rx.Observer;

/**
 * 扫描二维码登录
 */
public class QRCodeLoginActivity extends BaseToolBarActivity {
    private ImageView avatarView;
    private TextView nameView;
    private TextView authorizeView;
    private TextView cancelView;

    /**
     * Read from the intent extra in onCreate; it is null if the launcher did not supply it, and it
     * is passed unchanged to the request.
     */
    private String unionId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_qrcode_login);
        setTitle(getResources().getString(R.string.mkz_login_qrcode_title));
        unionId = getIntent().getStringExtra("unionid");
        initView();
    }

    private void initView() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        authorizeView = (TextView) findViewById(R.id.tv_authorize);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        //获取头像
        ImageQualityUtil.loadImageWithSize(this, ImageQualityUtil.getImageUrl(UserManager.getInstance().getUserInfo().getAvatar(),
                "!avatar-100"), avatarView, 0, R.drawable.mkz_mine_default_avatar);
        //获取昵称
        nameView.setText(UserManager.getInstance().getUserInfo().getUsername());
        //授权
        authorizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorizeQrLogin(unionId);
            }
        });
        //取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 授权登录二维码
     */
    private void authorizeQrLogin(String unionId) {
        String uid = UserManager.getInstance().getUid();
        String sign = UserManager.getInstance().getSign();
        // The request runs on an IO thread and its callbacks run on the main thread, so finish and
        // the toasts run on the UI thread.
        ComicApiClient.getInstance(this)
                .receiveGoodsAward(unionId,uid, sign, "2", "101")
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request reach here. A result that arrives but is not
                        // successful goes to onNext instead, which shows nothing and leaves the
                        // screen open.
                        DialogUtils.showToastMessage(getApplicationContext(), "授权失败", false);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        if(baseResult.isSuccess()){
                            // The toast uses the application context, so it can still show after
                            // this activity finishes.
                            finish();
                            DialogUtils.showToastMessage(getApplicationContext(), "授权成功", false);
                        }
                    }
                });
    }
}
