/*
 * Holds one advert record: display text, link and images, per-platform version strings, start and
 * end times, targeting fields such as gender, vip and city code, plus weight and advertiser. Two
 * getters substitute defaults for unset timing values. citycode and uid start as empty strings
 * rather than null.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ReadAdvert  implements Serializable {
    private String render_type;
    private String read_type;
    private String title;
    private String sub_title;
    private String link;
    /**
     * image and image_shade are protected, unlike the other fields, so subclasses can read and set
     * them directly.
     */
    protected String image;
    protected String image_shade;
    private String iphone_version;
    private String ipad_version;
    private String android_version;
    private String android_pad_version;
    private String start_time;
    private String end_time;
    private String gender;
    private int show_time;
    private int interval_time;
    private String type;
    private String record_id;
    /**
     * Initialised to "", so getCitycode and getUid return the empty string when nothing else fills
     * them. This class has no setters for either field.
     */
    private String citycode="";
    private String uid = "";
    private int weight;//广告权重
    private String advertiser;//广告商

    private String vip;
    private String coords;

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAndroid_pad_version() {
        return android_pad_version;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCoords() {
        return coords;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }

    public String getImage_shade() {
        return image_shade;
    }

    /**
     * A zero interval, including the unset default, is reported as 300. Any other value, negative
     * ones too, is returned as stored.
     */
    public int getInterval_time() {
        return interval_time==0?300:interval_time;
    }

    public String getIpad_version() {
        return ipad_version;
    }

    public String getIphone_version() {
        return iphone_version;
    }

    public String getLink() {
        return link;
    }

    public String getRead_type() {
        return read_type;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getRender_type() {
        return render_type;
    }

    /**
     * A zero show_time is reported as 3. Any non-zero value, even a negative one, passes through.
     */
    public int getShow_time() {
        return show_time==0?3:show_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVip() {
        return vip;
    }

    public int getWeight() {
        return weight;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Setting 0 is allowed, but getInterval_time will still report 300.
     */
    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRead_type(String read_type) {
        this.read_type = read_type;
    }

    public void setRender_type(String render_type) {
        this.render_type = render_type;
    }

    /**
     * Setting 0 makes getShow_time report 3.
     */
    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
