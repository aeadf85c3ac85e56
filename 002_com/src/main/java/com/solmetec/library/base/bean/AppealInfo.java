package com.solmetec.library.base.bean;

/**
 * An appeal and its reason.
 */
public class AppealInfo {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
