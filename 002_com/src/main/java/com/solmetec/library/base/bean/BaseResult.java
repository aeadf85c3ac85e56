/*
 * Gives answer beans such as AdvanceCompoundBean one shared code, one message and one success
 * test.
 */
package com.solmetec.library.base.bean;

import java.io.Serializable;

/**
 * The server's answer frame: a code ("200" is success) and a message.
 */
public class BaseResult implements Serializable {
    public static final String CODE_SUCCESS = "200";

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Calls equals on the constant, so a null code returns false without throwing, and only the
     * exact text "200" passes.
     */
    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }
}
