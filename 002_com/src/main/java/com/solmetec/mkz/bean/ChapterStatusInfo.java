/*
 * Raw string fields for a chapter's status, with read-only getters and no parsing.
 */
package com.solmetec.mkz.bean;

import com.google.gson.annotations.SerializedName;

public class ChapterStatusInfo {
    private String is_ad;
    private String status;
    private String price;
    /**
     * Gson maps the JSON key "is_vip" onto isVip, while the other fields use their own names as
     * keys.
     */
    @SerializedName("is_vip")
    private String isVip;
    private String num;
    private String title;
    private String platform;
    private String is_coupon;

    public String getIs_ad() {
        return is_ad;
    }

    public String getPrice() {
        return price;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_coupon() {
        return is_coupon;
    }

    public String getStatus() {
        return status;
    }

    public String getPlatform() {
        return platform;
    }
}
