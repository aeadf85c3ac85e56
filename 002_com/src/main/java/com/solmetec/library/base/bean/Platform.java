/*
 * Holds an app id together with start and end version strings, as plain text with getters and
 * setters, and no range checks or parsing.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class Platform implements Serializable{
    /**
     * No field is validated or converted, so empty or null values pass through unchanged.
     */
    private String app_id;
    private String end_version;
    private String start_version;

    /**
     * @return the app_id
     */
    public String getApp_id() {
        return app_id;
    }

    public String getEnd_version() {
        return end_version;
    }

    public String getStart_version() {
        return start_version;
    }

    /**
     * @param app_id the app_id to set
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setEnd_version(String end_version) {
        this.end_version = end_version;
    }

    public void setStart_version(String start_version) {
        this.start_version = start_version;
    }
}
