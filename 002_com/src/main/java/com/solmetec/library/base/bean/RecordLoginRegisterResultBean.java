/*
 * Carries three text fields that record one login or register attempt: the login type, its status
 * and, after a failure, the reason.
 */
package com.solmetec.library.base.bean;

/**
 * The tracked result of a login or register.
 */
public class RecordLoginRegisterResultBean {
    private String login_type;
    private String login_status;
    /**
     * A plain String that may stay null when the status shows success.
     */
    private String fail_reason;

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }
}
