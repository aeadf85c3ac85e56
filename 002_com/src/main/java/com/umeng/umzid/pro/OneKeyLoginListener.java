package com.umeng.umzid.pro;

/**
 * What the one-key login page reports: its buttons, its opening and the login result.
 */
public interface OneKeyLoginListener {

    /** The page closed after it was open. */
    void onPageClosed();

    /** The QQ button. */
    void onQqClick();

    /** The Weibo button. */
    void onWeiboClick();

    /** The switch to login with a code. */
    void onCodeLoginClick();

    /** The switch to login with a password. */
    void onPasswordLoginClick();

    /** The WeChat button. */
    void onWechatClick();

    /** The login result; type "1" is success with the token. */
    void onLoginResult(String code, String token, String method, String type);

    /** The page opened (type "1") or failed to open. */
    void onPageOpened(String title, String desensPhone, String protocolName, String type);

    /** A login failure reported with its reason. */
    void onLoginReported(String reason, String token, String method, String status);
}
