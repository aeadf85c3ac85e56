/*
 * Holds one purify record and answers whether it has expired and whether it is still usable.
 * isExpire reads purify_time as seconds and compares it with the device clock. isAvailable
 * combines that check with a test that the id is a positive integer.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;

@Keep
public class PurifyBean implements Serializable {
    /**
     * 代金券id
     */
    private  String purify_id;
    /**
     * 	券面值
     */
    private String about;
    /**
     * 	标题
     */
    private String title;
    /**
     * 	券有效期
     */
    private long cou_validity_time;
    /**
     * 券到期时间，单位秒
     */
    private long purify_time;
    /**
     *   券时长类型
     */
    private int purify_time_type;
    /**
     * 券获得时间
     */
    private long create_time;

    public String getAbout() {
        return about;
    }

    public long getCou_validity_time() {
        return cou_validity_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getPurify_id() {
        return purify_id;
    }

    public long getPurify_time() {
        return purify_time;
    }

    public int getPurify_time_type() {
        return purify_time_type;
    }

    public String getTitle() {
        return title;
    }
    public void setAbout(String about) {
        this.about = about;
    }

    public void setCou_validity_time(long cou_validity_time) {
        this.cou_validity_time = cou_validity_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setPurify_id(String purify_id) {
        this.purify_id = purify_id;
    }

    public void setPurify_time(long purify_time) {
        this.purify_time = purify_time;
    }

    public void setPurify_time_type(int purify_time_type) {
        this.purify_time_type = purify_time_type;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Converts seconds to milliseconds before comparing, e.g. purify_time 100 becomes 100000 ms.
     * An unset time of 0 counts as expired at once, and a time equal to the current moment also
     * counts as expired.
     */
    public boolean isExpire() {
        long expire_time=(long)(getPurify_time()*1000);
        return  System.currentTimeMillis()>=expire_time;
    }
    public boolean isAvailable() {
        // Checks run left to right and stop early. An empty id gives false without parsing, and
        // "0" gives false. A non-numeric id makes parseInt throw NumberFormatException.
        return !TextUtils.isEmpty(getPurify_id()) && Integer.parseInt(getPurify_id())>0 && !isExpire();
    }
}
