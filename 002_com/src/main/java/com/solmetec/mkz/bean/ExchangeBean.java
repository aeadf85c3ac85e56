/*
 * Serializable, read-only exchange entry: a title and a creation time.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class ExchangeBean implements Serializable {
    private String title;
    private long create_time;

    public String getTitle() {
        return title;
    }

    /** Seconds since the epoch. */
    public long getCreateTime() {
        return create_time;
    }
}
