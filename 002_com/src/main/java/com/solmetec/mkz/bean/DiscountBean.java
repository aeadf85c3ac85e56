/*
 * Serializable, read-only holder of a discount: title, type, condition and consequence as ints, an
 * id, a flag, and creation, validity and unlock times. All three times are int fields, so any
 * value above 2,147,483,647 does not fit.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class DiscountBean implements Serializable {
    private String title;
    private String type;
    private int consequence;
    private int condition;
    private int create_time;
    private int cou_validity_time;
    private int unlock_time;
    private String discount_id;
    private boolean rightBean;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getConsequence() {
        return consequence;
    }

    public int getCondition() {
        return condition;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getCou_validity_time() {
        return cou_validity_time;
    }

    public int getUnlock_time() {
        return unlock_time;
    }

    public String getDiscount_id() {
        return discount_id;
    }

    public boolean getRightBean() {
        return rightBean;
    }
}
