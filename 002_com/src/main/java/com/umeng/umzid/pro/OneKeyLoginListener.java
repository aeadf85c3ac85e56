package com.umeng.umzid.pro;

/**
 * What the one-key login page reports: its buttons, its opening and the login result.
 */
public interface OneKeyLoginListener {

    /** The page closed after it was open. */
    void a();

    /** The QQ button. */
    void b();

    /** The Weibo button. */
    void c();

    /** The switch to login with a code. */
    void d();

    /** The switch to login with a password. */
    void e();

    /** The WeChat button. */
    void f();

    /** The login result; type "1" is success with the token. */
    void a(String code, String token, String method, String type);

    /** The page opened (type "1") or failed to open. */
    void b(String title, String desensPhone, String protocolName, String type);

    /** A login failure reported with its reason. */
    void c(String reason, String token, String method, String status);
}
