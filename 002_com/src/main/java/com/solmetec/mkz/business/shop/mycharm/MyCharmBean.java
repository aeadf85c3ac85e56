/*
 * A charm the user holds, filled from the server's fields; only usable and used have setters, so
 * those two are the flags the app changes after loading, while isOnTime works the expiry out from
 * expire_time each time it is called.
 */
package com.solmetec.mkz.business.shop.mycharm;

import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

public class MyCharmBean implements Serializable {
    private int type;
    private String comic_id;
    private boolean usable;
    private String level;
    private String use_introduce;
    private String comic_title;
    private String count;
    private String icon;
    private boolean used;
    private String expire_time;

    public int getType() {
        return type;
    }

    public String getComic_id() {
        return comic_id;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public boolean isUsable() {
        return usable;
    }

    public String getLevel() {
        return level;
    }

    public String getUse_introduce() {
        return use_introduce;
    }

    public String getComic_title() {
        return comic_title;
    }

    public String getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isUsed() {
        return used;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * Still in force: its expiry time (seconds) lies ahead.
     */
    public boolean isOnTime() {
        // Seconds are scaled to milliseconds before comparing with the clock; expire_time "100"
        // gives 100000 ms, long past, so false, and a value parsed as 0 also gives false.
        return ParseUtils.parseLong(expire_time, 0L) * 1000L > System.currentTimeMillis();
    }
}
