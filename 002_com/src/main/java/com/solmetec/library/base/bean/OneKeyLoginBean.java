package com.solmetec.library.base.bean;

/**
 * The token of a one-key login.
 */
public class OneKeyLoginBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
