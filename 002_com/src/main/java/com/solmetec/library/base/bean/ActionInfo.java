/*
 * Holds two read-time counters. read_time_long has a setter here, but read_time_long_story can
 * only be read and stays 0 unless something else fills it.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

@Keep
public class ActionInfo{
    private long read_time_long;
    private long read_time_long_story;

    public long getRead_time_long() {
        return read_time_long;
    }


    public long getRead_time_long_story() {
        return read_time_long_story;
    }

    public void setRead_time_long(long read_time_long) {
        this.read_time_long = read_time_long;
    }

}
