/*
 * Holds two groups of text fields in serializable form. module, accessToken, scope, expiresIn and
 * refreshToken are written only through setters. nickname, num, num_type and type are read only
 * through getters, so reflection or deserialization fills them. expiresIn is text as well, so a
 * numeric expiry must become a string before setExpiresIn.
 */
package com.solmetec.mkz.bean.auth;

import java.io.Serializable;

public class WeChatBean implements Serializable {
    private String module;
    private String accessToken;
    private String scope;
    private String expiresIn;
    private String refreshToken;
    private String nickname;
    private String num;
    private String num_type;
    private String type;

    public void setModule(String module) {
        this.module = module;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNum() {
        return num;
    }

    public String getNum_type() {
        return num_type;
    }

    public String getType() {
        return type;
    }
}
