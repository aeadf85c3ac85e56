/*
 * Runs a phone-number login flow through an SDK object returned by a.b(). init() starts the SDK
 * and, on code 1022, chains into prefetchNumber(). setUpPage() builds the page configuration and
 * custom bottom layout, then registers both with the SDK together with a checkbox listener.
 * openPage() shows the page and turns the SDK's result codes into OneKeyLoginListener calls. The
 * pageOpen flag is shared by openPage()'s callbacks and closePage(), and agreementChecked is
 * written by the checkbox listener and read by the social login buttons.
 */
package com.umeng.umzid.pro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solmetec.library.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.OneKeyLoginBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;

/**
 * pageOpen and numberPrefetched are used here but declared in OneKeyLoginProvider, not in this
 * class.
 */
public class CarrierLoginProvider extends OneKeyLoginProvider {
    /**
     * Starts false, so the WeChat, QQ and Weibo buttons only show the agree-service toast until
     * the checkbox listener reports code 2 with a nonzero isChecked.
     */
    private boolean agreementChecked = false;
    public static CarrierLoginProvider instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards; because
     * instance is public, code that assigns it directly changes what later calls return.
     */
    public static CarrierLoginProvider getInstance() {
        if (instance == null) {
            instance = new CarrierLoginProvider();
        }
        return instance;
    }

    /**
     * The SDK is given the application object rather than a caller's context; the callback logs
     * every code, and only 1022 leads on to prefetchNumber(), so other codes end the chain after
     * logging.
     */
    @Override
    public void init() {
        // 初始化闪验SDK
        com.chuanglan.shanyan_sdk.a.b().a(BaseApplication.getInstance(), "YOUR_SHANYAN_APP_ID", new v2() {
            @Override
            public void a(int i, String s) {
                LogUtils.debug("闪验初始化code=" + i + "  result==" + s);
                if (1022 == i) {
                    //闪验登录前预取号
                    CarrierLoginProvider.this.prefetchNumber();
                }
            }
        });
    }

    /**
     * Nothing in this class reacts to a failed prefetch beyond the log line; numberPrefetched
     * simply keeps its previous value.
     */
    public void prefetchNumber() {
        com.chuanglan.shanyan_sdk.a.b().a(new u2() {
            @Override
            public void a(int i, String s) {
                LogUtils.debug("预取号code=" + i + " result=" + s);
                // numberPrefetched is set only on 1022 and is never cleared here.
                if (1022 == i) {
                    CarrierLoginProvider.this.numberPrefetched = true;
                }
            }
        });
    }

    /**
     * The first callback reports whether the page could be shown; the second reports login results
     * and the user closing the page. Every listener call passes "101" as the third argument and
     * "1" for success or "2" for failure as the fourth.
     */
    @Override
    public void openPage(final View targetView, final OneKeyLoginListener callback) {
        com.chuanglan.shanyan_sdk.a.b().a(false, new y2() {
            @Override
            public void a(int code, String result) {
                // Only 1000 counts as the page opening. pageOpen must become true here, because closePage()
                // closes the page only while pageOpen is set.
                if (1000 == code) {
                    //授权页拉起成功
                    Log.d("shanyan_onekeylogin", "拉取授权登录界面成功 code=" + code + " result=" + result);
                    CarrierLoginProvider.this.pageOpen = true;
                    // targetView is only made visible after a successful open; on failure it keeps
                    // whatever visibility the caller gave it.
                    targetView.setVisibility(View.VISIBLE);
                    if (callback != null)
                        callback.onPageOpened(String.valueOf(code), result, "101", "1");
                } else {
                    Log.d("shanyan_onekeylogin", "拉取授权登录界面失败 code=" + code + " result=" + result);
                    if (callback != null)
                        callback.onPageOpened(String.valueOf(code), result, "101", "2");
                    // A failure after a successful open clears pageOpen and calls callback.onPageClosed() once.
                    // Repeated failures do not call it again.
                    if (CarrierLoginProvider.this.pageOpen) {
                        CarrierLoginProvider.this.pageOpen = false;
                        if (callback != null)
                            callback.onPageClosed();
                    }
                }
            }
        }, new x2() {
            // Code 1000 with a non-empty token is the only path that reports success, and that
            // path leaves the page open with pageOpen still true; every other outcome except 1011
            // calls closePage().
            @Override
            public void a(int code, String result) {
                if (code == 1000) {
                    LogUtils.debug("一键登录结果 code=" + code);
                    // An empty or null result cannot hold a token, so it is reported as failure
                    // with the raw result before the page is closed.
                    if (TextUtils.isEmpty(result)) {
                        if (callback != null) {
                            callback.onLoginResult(String.valueOf(code), result, "101", "2");
                        }
                        CarrierLoginProvider.this.closePage();
                        return;
                    }
                    Gson gson = new Gson();
                    OneKeyLoginBean data;
                    try {
                        // Malformed JSON throws JsonSyntaxException and is handled below;
                        // well-formed JSON without a token, such as "{}", yields a bean whose
                        // getToken() is empty and falls through to the else branch.
                        data = gson.fromJson(result, OneKeyLoginBean.class);
                    } catch (JsonSyntaxException e) {
                        // The failure report carries the unparsed result text, not a token.
                        if (callback != null) {
                            callback.onLoginResult(String.valueOf(code), result, "101", "2");
                        }
                        CarrierLoginProvider.this.closePage();
                        LogUtils.debug("一键登录成功后解析token失败 ： " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }
                    // The listener receives the token in place of the raw result, so a successful
                    // result string is never passed on.
                    if (data != null && !TextUtils.isEmpty(data.getToken())) {
                        LogUtils.debug("一键登录成功后解析获得token");
                        if (callback != null) {
                            callback.onLoginResult(String.valueOf(code), data.getToken(), "101", "1");
                        }
                    } else {
                        // When the bean is null or its token is empty, the page is closed without
                        // any onLoginResult call, so the listener hears nothing about this
                        // attempt.
                        CarrierLoginProvider.this.closePage();
                    }
                } else if (1011 == code) {
                    //授权页被关闭
                    LogUtils.debug("一键登录关闭 code=" + code + " result=" + result);
                    // The user closed the page, so pageOpen is cleared first. A later closePage() then does not
                    // ask the SDK to close it again.
                    CarrierLoginProvider.this.pageOpen = false;
                    if (callback != null)
                        callback.onPageClosed();
                } else {
                    // Any code other than 1000 and 1011 is reported as failure with its raw
                    // result, and the page is then closed.
                    if (callback != null) {
                        callback.onLoginResult(String.valueOf(code), result, "101", "2");
                    }
                    LogUtils.debug("一键登录失败 code=" + code + " result=" + result);
                    CarrierLoginProvider.this.closePage();
                }
            }
        });
    }

    /**
     * Only widths come from the screen: the logo, number and button offsets below are derived from
     * screenWidth, while other sizes are fixed constants. Each call builds a new config and
     * registers a new checkbox listener with the SDK.
     */
    @Override
    public void setUpPage(final Context context, final OneKeyLoginListener callback) {
        RelativeLayout another;
        //获取屏幕宽度，计算控件边距
        int screenWidth = DisplayUtils.getScreenWidth(context, true);
        DisplayUtils.getScreenHeight(context, true);
        Drawable drawable = context.getResources().getDrawable(R.drawable.pic_yjdl_user);
        Drawable buttonBg = context.getResources().getDrawable(R.drawable.bg_yjdl_btn);
        Drawable navBg = context.getResources().getDrawable(R.drawable.ic_read_nav_return);
        // The layout is inflated without a parent, so its layout params are set explicitly as
        // wrap_content and aligned to the parent bottom.
        another = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mkz_layout_shanyan_third_part_login, null);
        RelativeLayout.LayoutParams anotherParam = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        anotherParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        another.setLayoutParams(anotherParam);
        ImageView wxLogin = (ImageView) another.findViewById(R.id.wx);
        ImageView qqLogin = (ImageView) another.findViewById(R.id.qq);
        ImageView wbLogin = (ImageView) another.findViewById(R.id.wb);
        TextView loginTip = (TextView) another.findViewById(R.id.login_tip);
        // The tip string resource is parsed as HTML, so markup inside it renders as styled text.
        loginTip.setText(Html.fromHtml(context.getString(R.string.mkz_login_tip)));
        TextView accountLogin = (TextView) another.findViewById(R.id.account_password_login_tv);
        TextView registerTv = (TextView) another.findViewById(R.id.tv_register1);
        // The account and register links are not gated on agreementChecked, unlike the three
        // social login buttons below.
        accountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("去账号登录页面");
                if (callback != null)
                    callback.onPasswordLoginClick();
            }
        });
        // The register link forwards to onCodeLoginClick(), not to a separate register callback.
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("注册即得VIP");
                if (callback != null)
                    callback.onCodeLoginClick();
            }
        });
        // Each social button checks agreementChecked at click time, so a change reported by the
        // checkbox listener applies at once without rebuilding the page.
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CarrierLoginProvider.this.agreementChecked) {
                    DialogUtils.showToastMessage(context, R.string.mkz_please_agree_service, false);
                    return;
                }
                LogUtils.debug("微信登录");
                if (callback != null)
                    callback.onWechatClick();
            }
        });
        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CarrierLoginProvider.this.agreementChecked) {
                    DialogUtils.showToastMessage(context, R.string.mkz_please_agree_service, false);
                    return;
                }
                LogUtils.debug("qq登录");
                if (callback != null)
                    callback.onQqClick();
            }
        });
        wbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CarrierLoginProvider.this.agreementChecked) {
                    DialogUtils.showToastMessage(context, R.string.mkz_please_agree_service, false);
                    return;
                }
                LogUtils.debug("微博登录");
                if (callback != null)
                    callback.onWeiboClick();
            }
        });
        // The locale check picks both agreement links as a pair: one pair for traditional-Chinese
        // locales, another for the rest.
        String userServiceUrl = StringUtils2.isTraditionalLocale() ? "https://m.comics.example/help/10033.html"
                : "http://m.comics.example/help/10011.html";
        String privacyUrl = StringUtils2.isTraditionalLocale() ? "https://www.comics.example/help/10045.html"
                : "http://m.comics.example/help/10044.html";
        int top = DisplayUtils.dpToPx(context, 0);
        int paddingLeft = DisplayUtils.dpToPx(context, 0);
        int paddingRight = DisplayUtils.dpToPx(context, 1);
        int paddingBottom = DisplayUtils.dpToPx(context, 5);

        //授权页配置
        b3.b configBuilder = new b3.b();
        //设置导航栏
        configBuilder.j(Color.parseColor("#ffffff"));
        configBuilder.b("");
        configBuilder.n(0xFF080808);
        configBuilder.d(navBg);
        configBuilder.m(24);
        configBuilder.k(24);
        configBuilder.l(15);
        //设置logo
        configBuilder.c(drawable);
        configBuilder.i(196);
        configBuilder.f(66);
        configBuilder.h(86);
        configBuilder.b(false);
        // Equals the larger half of screenWidth minus 196: for 1080 it is 884 - 442 = 442, and for
        // 1081 it is 885 - 442 = 443, so an odd remainder goes into this value.
        configBuilder.g((screenWidth - 196) - (screenWidth - 196) / 2);
        //设置手机号码
        configBuilder.r(ContextCompat.getColor(context, R.color.mkz_color_444444));
        configBuilder.p(160);
        configBuilder.q(192);
        configBuilder.s(20);
        // Same split with 192: for a screenWidth of 1080 it gives 888 - 444 = 444.
        configBuilder.o((screenWidth - 192) - (screenWidth - 192) / 2);
        //设置登录按钮
        configBuilder.c(true);
        configBuilder.A(0xFF999999);
        configBuilder.z(190);
        configBuilder.h(true);
        configBuilder.x(0xFFB4B4B4);
        configBuilder.w(190);
        configBuilder.v(0xffFFFFFF);
        configBuilder.y(0x0B);
        configBuilder.g(false);
        configBuilder.a(context.getString(R.string.mkz_this_phone_number_one_key_login_register));
        configBuilder.c(ContextCompat.getColor(context, R.color.white));
        configBuilder.b(buttonBg);
        configBuilder.b(240);
        configBuilder.d(16);
        configBuilder.a(45);
        // Depends only on screenWidth: 1080 gives 1020.
        configBuilder.e(screenWidth - 60);
        //设置隐私条款
        configBuilder.a(context.getString(R.string.help_secret_protocol1), privacyUrl);
        configBuilder.b(context.getString(R.string.mkz_user_service_protocol), userServiceUrl);
        // The agreement names are joined with "、", with the prefix before them and the
        // phone-number permission text at the end.
        configBuilder.a(context.getString(R.string.mkz_have_read_and_agree), "、", "", "", context.getString(R.string.mkz_allow_to_get_the_phone_number));
        configBuilder.e(true);
        configBuilder.a(ContextCompat.getColor(context, R.color.mkz_gray8), ContextCompat.getColor(context, R.color.mkz_black1));
        configBuilder.u(11);
        configBuilder.t(18);
        //设置checkbox选项
        configBuilder.d(false);
        configBuilder.a(false);
        configBuilder.a(ContextCompat.getDrawable(context, R.drawable.ic_read_zdgm_on));
        configBuilder.e(ContextCompat.getDrawable(context, R.drawable.ic_read_zdgm_off));
        configBuilder.b(20, 20);
        configBuilder.a(paddingLeft, top, paddingRight, paddingBottom);
        // This passes the value of agreementChecked at the moment of setup. Later changes arrive only through the
        // listener registered below.
        configBuilder.f(agreementChecked);
        configBuilder.c(context.getString(R.string.mkz_please_agree_service));
        //设置自定义view
        configBuilder.a(another, false, 0, 18, 0, 18, null);
        // Builds the config from every value set above; later changes to configBuilder do not
        // reach the SDK unless it is built and passed again.
        b3 config = configBuilder.a();
        // The built config is handed to the SDK before the listener is registered. The page in
        // openPage(View, OneKeyLoginListener) uses whatever config was set last.
        com.chuanglan.shanyan_sdk.a.b().a(config);
        // Only code 2 changes agreementChecked; any nonzero isChecked counts as checked and zero
        // as unchecked.
        com.chuanglan.shanyan_sdk.a.b().a(new r2() {
            @Override
            public void a(int code, int isChecked, String result) {
                // code 2：协议勾选状态变化
                if (code == 2)
                    CarrierLoginProvider.this.agreementChecked = (isChecked != 0);
            }
        });
    }

    /**
     * Within this class it is called from the failure paths of openPage()'s login callback, while
     * the success path leaves the page open.
     */
    @Override
    public void closePage() {
        // This closes the SDK page at most once per successful open. When pageOpen is false, the call
        // does nothing.
        if (pageOpen) {
            // Clearing the flag before the SDK call means a second closePage() finds it already
            // false and does nothing.
            pageOpen = false;
            com.chuanglan.shanyan_sdk.a.b().a();
        }
    }
}
