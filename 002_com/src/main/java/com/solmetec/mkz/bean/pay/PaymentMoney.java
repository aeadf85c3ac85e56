/*
 * Holds one payment amount entry as read-only serializable data: price, number, cover and a sales
 * remark. Both numbers stay 0 if never filled.
 */
package com.solmetec.mkz.bean.pay;

import java.io.Serializable;

public class PaymentMoney implements Serializable {
    private int price;
    private int number;
    private String cover;
    private String sales_remark;

    public int getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public String getCover() {
        return cover;
    }

    public String getSales_remark() {
        return sales_remark;
    }
}
