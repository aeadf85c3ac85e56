/*
 * Holds an access token, scope, expiry and refresh token, which callers can only set, and a
 * nickname, which they can only read. expires_in is a long here, while auth.WeChatBean keeps
 * expiresIn as text.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class WechatBean implements Serializable {
    private String access_token;
    private String scope;
    private long expires_in;
    private String refresh_token;
    private String nickname;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getNickname() {
        return nickname;
    }
}
