/*
 * Plain data holder for a status result: a success flag, a message, a token and an integer code,
 * each read and written only through its getter and setter, with no checks and with Java's field
 * defaults (false, null, 0) until set.
 */
package com.solmetec.mkz.business.main.mine;

public class MineStatus {
    private boolean success;
    private String message;
    private String token;
    private int code;

    public int getCode() {
        return code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
