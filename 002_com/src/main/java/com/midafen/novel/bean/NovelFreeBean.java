/*
 * Novel list entry extended with a free window given by start and end times, plus a login flag, a
 * platform and a view count.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.NovelListBean;

import java.io.Serializable;

public class NovelFreeBean extends NovelListBean implements Serializable{
    private long end_time;
    private String is_login;
    private String platform;
    private long start_time;
    private long view_count;

    public long getEnd_time() {
        return end_time;
    }

    public String getIs_login() {
        return is_login;
    }

    public String getPlatform() {
        return platform;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getView_count() {
        return view_count;
    }

    /**
     * Converts the current millis to seconds and checks an open interval. With start 1000 and end
     * 2000, a current time of 1500 counts as free, but exactly 1000 or 2000 does not. Both times
     * must be in seconds. When unset, both are 0, so the result is false.
     */
    public boolean isNowLimitedFree(){
        long nowSecond = System.currentTimeMillis()/1000;
        return nowSecond > getStart_time() && nowSecond < getEnd_time();
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setView_count(long view_count) {
        this.view_count = view_count;
    }
}
