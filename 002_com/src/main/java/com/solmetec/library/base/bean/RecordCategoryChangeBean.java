/*
 * Carries the minus_channels and plus_channels strings. Both start as "", so their getters return
 * an empty string until a setter stores another value, including null.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

@Keep
public class RecordCategoryChangeBean {

    private String minus_channels="";
    private String plus_channels="";

    public String getMinus_channels() {
        return minus_channels;
    }

    public String getPlus_channels() {
        return plus_channels;
    }

    public void setMinus_channels(String minus_channels) {
        this.minus_channels = minus_channels;
    }

    public void setPlus_channels(String plus_channels) {
        this.plus_channels = plus_channels;
    }
}
