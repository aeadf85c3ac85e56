/*
 * Describes a popup with a version range, start and end times, a user type, frequency settings, an
 * auto-take flag, a type and a list of awards. Identity rests on popup_id alone: equals compares
 * it and hashCode hashes it, so sets and map keys hold one popup per id. @Keep marks the class to
 * be kept during code shrinking.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class UpdateActivityPopup {

    /**
     * The version bounds are strings, and nothing in this class parses or compares them.
     */
    private String app_version_end;
    private String app_version_start;
    /**
     * The times are longs that default to 0 when never set; this class fixes no unit for them.
     */
    private long end_time;
    private String name;
    private String popup_id;
    private long start_time;
    private String title;
    private String user_type;
    private int frequency;//消息出现频率
    private int frequency_type;
    private String is_auto_taken;//是否自动领取
    private int type; //消息类型
    /**
     * awards is package-private, so code in this package can read it without the getter. It is
     * null until it is set.
     */
    List<UpdateActivityAward> awards;

    /**
     * The getClass comparison means an instance of a subclass never equals an instance of this
     * class. Two popups with popup_id "p1" and different titles are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UpdateActivityPopup.class != o.getClass()) return false;
        UpdateActivityPopup that = (UpdateActivityPopup) o;
        return this.popup_id.equals(that.popup_id);
    }

    /**
     * This hashes the same single field that equals compares, so equal popups always share a hash
     * code.
     */
    @Override
    public int hashCode() {
        return this.popup_id.hashCode();
    }

    public String getApp_version_end() {
        return app_version_end;
    }

    public String getApp_version_start() {
        return app_version_start;
    }

    public List<UpdateActivityAward> getAwards() {
        return awards;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getFrequency_type() {
        return frequency_type;
    }

    public String getIs_auto_taken() {
        return is_auto_taken;
    }

    public String getName() {
        return name;
    }

    public String getPopup_id() {
        return popup_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setApp_version_end(String app_version_end) {
        this.app_version_end = app_version_end;
    }

    public void setApp_version_start(String app_version_start) {
        this.app_version_start = app_version_start;
    }

    /**
     * Stores the list reference itself, so later changes to that list show through getAwards.
     */
    public void setAwards(List<UpdateActivityAward> awards) {
        this.awards = awards;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setFrequency_type(int frequency_type) {
        this.frequency_type = frequency_type;
    }

    public void setIs_auto_taken(String is_auto_taken) {
        this.is_auto_taken = is_auto_taken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopup_id(String popup_id) {
        this.popup_id = popup_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }


}
