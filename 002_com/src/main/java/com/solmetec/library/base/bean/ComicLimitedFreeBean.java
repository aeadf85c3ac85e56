/*
 * Describes a comic's limited-free window by start and end time plus a login flag.
 * isNowLimitedFree checks the current time in seconds against that window, and equals and hashCode
 * use comic_id alone, so a set holds one entry per comic.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.base.bean.sensors_data_utils.XnBaseTraceInfoBean;

/**
 * 限免的漫画
 */
@Keep
public class ComicLimitedFreeBean extends XnBaseTraceInfoBean {

    private String is_login;
    private long end_time;
    private long start_time;
    private String comic_id;

    /**
     * 是否需要登录
     *
     * @return
     */
    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    /**
     * 是否需要登录 1:是
     * @return
     */
    public boolean isNeedLogin() {
        // Only "1" means login is required; null or any other value returns false.
        return TextUtils.equals(is_login, "1");
    }


    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }


    public String getComic_id() {
        return comic_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }


    public boolean isNowLimitedFree(){
        // Dividing the milliseconds by 1000 compares in epoch seconds. Both ends are excluded:
        // with start 100 and end 200, now 150 gives true, while now 100 or 200 gives false.
        long now = System.currentTimeMillis() / 1000;
        if (now > getStart_time() && now < getEnd_time()) {
            return true;
        }else {
            return false;
        }
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ComicLimitedFreeBean.class != obj.getClass()) {
            return false;
        }
        ComicLimitedFreeBean id = (ComicLimitedFreeBean) obj;
        // Matching classes and equal comic_id make two entries equal, whatever their times are.
        return comic_id.equals(id.comic_id);
    }

    @Override
    public int hashCode() {
        return comic_id.hashCode();
    }
}
