/*
 * Wraps the coupon id of one read ticket, which stays null until set.
 */
package com.solmetec.library.base.bean;

/**
 * One read ticket.
 */
public class ReadTicket {
    private String coupon_id;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
}
