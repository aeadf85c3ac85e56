/*
 * Signs the user in either with phone and password or through QQ, WeChat or Weibo authorization
 * via the Umeng share API. Phone login goes straight to the presenter. For QQ and WeChat, the auth
 * listener fetches the user profile on a worker thread, stores the serialized account data,
 * nickname and login type in fields, then calls oauthLogin. The presenter answers with
 * onLoginResult, which saves the member and closes the screen, or with goToBindOrFail, which hands
 * those fields to the bind screen. onActivityResult must forward results so the auth listener is
 * called at all.
 */
package com.solmetec.mkz.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.protobuf.Message;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.router.Router;
import com.solmetec.lib.utils.HttpUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.bean.WechatBean;
import com.solmetec.mkz.event.EventManager;
import com.solmetec.mkz.event.LoginEvent;
import com.solmetec.mkz.presenter.LoginPresenter;
import com.solmetec.mkz.protobuf.UserLogin;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.tools.AppPrefs;

import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener,LoginView {
    private SimpleDraweeView logoView;
    private ImageView wechatIcon;
    private ImageView qqIcon;
    private ImageView sinaIcon;
    private TextView loginButton;
    private TextView forgetPasswordView;
    private TextView registerView;

    //手机
    private EditText phoneInput;
    private EditText passwordInput;
    //qq,wechat
    private String oauthJson;
    private String oauthNickname;
    //微博
    private SsoHandler weiboSsoHandler;
    private AuthInfo weiboAuth;

    private UMShareAPI shareApi = null;

    //0:未授权 101:qq 201:微信
    private int loginType = 0;

    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public <T extends Message> void onLoginResult(T result) {
        // Both response types are handled the same way. The fields are copied into a MemberBean,
        // the login event is posted, the member is saved to UserManager and the preferences, and
        // the screen closes. Any other result type is ignored.
        if(result instanceof UserLogin.AccountResponse){
            UserLogin.AccountResponse response = (UserLogin.AccountResponse) result;
            MemberBean member = new MemberBean();
            member.setLogin_sign(response.getLoginSign());
            member.setMobile(response.getMobile());
            member.setNickname(StringUtils2.normalizeChinese(response.getNickname()));
            member.setUid(response.getUid());
            // Appending an empty string turns the register time into text for the string setter.
            member.setRegister_time(response.getRegisterTime() + "");
            member.setAvatar(response.getAvatar());
            member.setBirthday(response.getBirthday());
            member.setSex(response.getSex());
            EventManager.getInstance().post(new LoginEvent());
            UserManager.getInstance().save(member);
            AppPrefs.getInstance().saveUser(this,member);
            finish();
        }else if(result instanceof UserLogin.OauthResponse){
            UserLogin.OauthResponse response = (UserLogin.OauthResponse) result;
            MemberBean member = new MemberBean();
            member.setLogin_sign(response.getLoginSign());
            member.setMobile(response.getMobile());
            member.setNickname(StringUtils2.normalizeChinese(response.getNickname()));
            member.setUid(response.getUid());
            member.setRegister_time(response.getRegisterTime() + "");
            member.setAvatar(response.getAvatar());
            member.setBirthday(response.getBirthday());
            member.setSex(response.getSex());
            EventManager.getInstance().post(new LoginEvent());
            UserManager.getInstance().save(member);
            AppPrefs.getInstance().saveUser(this,member);
            finish();
        }
    }

    @Override
    public void addListeners() {
        wechatIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }

    @Override
    public void goToBindOrFail() {
        // Without a fetched profile there is nothing to bind, so the user only sees the failure
        // toast.
        if(StringUtils.isEmpty(oauthJson)||StringUtils.isEmpty(oauthNickname)){
            ToastUtils.show("登录失败");
        }else{
            // The serialized account data goes in as the tag, the nickname as the nickname, and
            // the login type (101 or 201) as the id.
            BindActivity.start(this, oauthJson, oauthNickname, loginType);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        logoView = (SimpleDraweeView) findViewById(R.id.sdv_login);
        wechatIcon = (ImageView) findViewById(R.id.iv_wechat);
        qqIcon = (ImageView) findViewById(R.id.iv_qq);
        sinaIcon = (ImageView) findViewById(R.id.iv_sina);
        loginButton = (TextView) findViewById(R.id.tv_login);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        registerView = (TextView) findViewById(R.id.tv_register);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput =(EditText) findViewById(R.id.et_password);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        // onClick uses shareApi for the three third-party buttons, so init must run before any
        // such click.
        shareApi = UMShareAPI.get(this);
        weiboAuth = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "");
    }


    /**
     * One listener serves all three platforms, and the platform passed to onComplete picks the
     * branch.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权成功的回调
         * @param share_media 平台名称
         * @param action 行为序号，开发者用不上
         * @param map 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            switch(share_media){
                case SINA:
                    // The Weibo branch only logs the keys it received and starts no login.
                    for(String key : map.keySet()){
                        Log.e("login  sina " + key);
                    }
                    break;
                case WEIXIN:
                    for(String key : map.keySet()){
                        Log.e("login  wechat " + key);
                    }
                    try{
                        // The profile request is a blocking network call, so it runs on a new
                        // thread, and the presenter call is made from that thread too.
                        new Thread(new Runnable() {
							@Override
							public void run() {
                                try{
                                    // The access token and openid from the authorization map go
                                    // into the WeChat user-info request.
                                    String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + map.get("access_token") + "&openid=" + map.get("openid") +
                                            "&lang=zh_CN";
                                    String wechatInfo = HttpUtils.request(url, "GET", null);
                                    Gson gson = new Gson();
                                    WechatBean wechatBean = gson.fromJson(wechatInfo, WechatBean.class);
                                    wechatBean.setAccess_token(map.get("access_token"));
                                    wechatBean.setScope(map.get("scope"));
                                    // A missing or non-numeric expires_in throws here. The inner
                                    // catch only prints it, so no login starts and no toast is
                                    // shown.
                                    wechatBean.setExpires_in(Long.parseLong(map.get("expires_in")));
                                    wechatBean.setRefresh_token(map.get("refresh_token"));
                                    // The profile plus the token fields are serialized back to
                                    // JSON. That JSON becomes the account data sent to the server
                                    // and, if needed, to the bind screen.
                                    oauthJson = gson.toJson(wechatBean);
                                    oauthNickname = wechatBean.getNickname();
                                    loginType = 201;
                                    ((LoginPresenter) getPresenter()).oauthLogin(oauthJson, loginType);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
							}
						}).start();
                    }catch (Exception e){
                        // This catch only sees failures in starting the thread. Errors inside run
                        // are handled by the inner catch.
                        ToastUtils.show("微信登录失败");
                    }

                    break;
                case QQ:
                    for(String key : map.keySet()){
                        Log.e("login  qq " + key);
                    }
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    String url = "https://graph.qq.com/user/get_user_info?access_token=" + map.get("access_token") + "&oauth_consumer_key=" + "YOUR_QQ_APP_ID" +
                                            "&openid=" + map.get("openid");
                                    Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);
                                    // The Tencent SDK request returns the user info as a
                                    // JSONObject, and the token fields from the authorization map
                                    // are added to it.
                                    JSONObject jsObject = mTencent.request(url, null, "GET");
                                    jsObject.put("access_token", map.get("access_token"));
                                    jsObject.put("pfkey", map.get("pfkey"));
                                    jsObject.put("uid", map.get("uid"));
                                    jsObject.put("pf", map.get("pf"));
                                    jsObject.put("expires_in", map.get("expires_in"));
                                    jsObject.put("pay_token", map.get("pay_token"));
                                    jsObject.put("openid", map.get("openid"));
                                    String outhData = jsObject.toString();
                                    // getString throws when the response has no nickname field,
                                    // which ends this attempt in the inner catch before loginType
                                    // is set.
                                    oauthNickname = jsObject.getString("nickname");
                                    oauthJson = outhData;
                                    loginType = 101;
                                    ((LoginPresenter) getPresenter()).oauthLogin(outhData, loginType);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e){
                        ToastUtils.show("QQ登录失败");
                    }
                    break;
            }
        }

        /**
         * @desc 授权失败的回调
         * @param share_media 平台名称
         * @param action 行为序号，开发者用不上
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // The empty-string prefix makes a null error message show as the text "null" instead
            // of failing.
            Toast.makeText(getApplicationContext(), "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权取消的回调
         * @param share_media 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(getApplicationContext(), "认证取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both handlers. The Umeng API needs it to deliver the authorization
        // to authListener, and the Weibo handler is only called when it is set.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login:
                // Phone and password are trimmed here, and any further checks are left to the
                // presenter.
                String phone = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                ((LoginPresenter) getPresenter()).login(phone, password);
                break;
            case R.id.tv_forget_password:
                // The forgot-password and register screens are opened by name through the Router
                // rather than by an Intent.
                Router.getInstance().open("ForgetPasswordActivity");
                break;
            case R.id.iv_qq:
                shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_wechat:
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_sina:
                shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.tv_register:
                Router.getInstance().open("RegisterActivity");
                break;
        }
    }
}
