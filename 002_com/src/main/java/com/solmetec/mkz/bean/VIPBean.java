/*
 * Holds one VIP list entry as read-only serializable data: title, current and original price, a
 * number, type and id, remarks for the entry, its recommendation and its sales, and a sales type
 * with a raw sales list. is_recom is kept as text, not a boolean.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;
import java.util.List;

public class VIPBean implements Serializable {
    private String title;
    private int price;
    /**
     * Typed List<Object>, so its elements have no shape here and callers must check what they get.
     * getSales returns this stored list, not a copy.
     */
    private List<Object> sales;
    private String is_recom;
    private String recom_remark;
    private int original_price;
    private String remark;
    private int number;
    private int type;
    private String id;
    private int sales_type;
    private String sales_remark;

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public List<Object> getSales() {
        return sales;
    }

    public String getIs_recom() {
        return is_recom;
    }

    public String getRecom_remark() {
        return recom_remark;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public String getRemark() {
        return remark;
    }

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getSales_type() {
        return sales_type;
    }

    public String getSales_remark() {
        return sales_remark;
    }
}
