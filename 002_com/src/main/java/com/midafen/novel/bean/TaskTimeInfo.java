package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * Reading time counted for one reader on one day (ReadTimeTracker keeps a list of these in
 * preferences as JSON): the uid, the day, and the seconds read that day.
 */
@Keep
public class TaskTimeInfo {
    private String uid;
    private String date;
    private long time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
