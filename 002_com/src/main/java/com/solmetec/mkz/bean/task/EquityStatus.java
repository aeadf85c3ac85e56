/*
 * Holds three integer claim states, one per tier named on the fields, behind plain getters and
 * setters; nothing here interprets the numbers.
 */
package com.solmetec.mkz.bean.task;

import android.support.annotation.Keep;

/**
 * 权益领取情况
 *
 */
@Keep
public class EquityStatus {
    /** 骑士权益 */
    int status_knight;
    /** 公爵权益 */
    int status_duke;
    /** 国王权益 */
    int status_king;

    /**
     * The fields are package-private, so other classes in this package can also read or write them
     * directly without going through these accessors.
     */
    public int getStatus_duke() {
        return status_duke;
    }

    public int getStatus_king() {
        return status_king;
    }

    public int getStatus_knight() {
        return status_knight;
    }

    public void setStatus_duke(int status_duke) {
        this.status_duke = status_duke;
    }

    public void setStatus_king(int status_king) {
        this.status_king = status_king;
    }

    public void setStatus_knight(int status_knight) {
        this.status_knight = status_knight;
    }
}
