/*
 * Lists payment methods, each with a fixed string code read through getCode; the inline comments
 * group the constants by provider.
 */
package com.solmetec.mkz.business.pay;

/**
 * 支付方式
 */

public enum PayType {
    // 微信
    WxQrcode("101"),
    WxApp("112"),
    WxSign("118"),
    // 支付宝
    AliWeb("201"),
    AliSign("225"),
    AliApp("222"),
    // QQ钱包
    QqPacket("312"),
    // 元宝支付
    Yuanbao("401");
    private String code;

    PayType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
