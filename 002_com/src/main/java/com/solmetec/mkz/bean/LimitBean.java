/*
 * Serializable, read-only holder of one read card: id, title, about text, validity type and
 * validity as strings, and creation and validity times as ints. The getters return the fields as
 * received, with no parsing or checks.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class LimitBean implements Serializable {
    private String use_validity_type;
    private String use_validity;
    private String title;
    private String about;
    private int create_time;
    private int cou_validity_time;
    private String read_card_id;

    public String getUse_validity_type() {
        return use_validity_type;
    }

    public String getUse_validity() {
        return use_validity;
    }

    public String getTitle() {
        return title;
    }

    public String getAbout() {
        return about;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getCou_validity_time() {
        return cou_validity_time;
    }

    public String getRead_card_id() {
        return read_card_id;
    }
}
