/*
 * Serializable result of a password change: a success flag, a message and a sign string.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class ModifyPasswordResult implements Serializable {
    private boolean success;
    private String message;
    private String sign;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getSign() {
        return sign;
    }
}
