/*
 * Describes one VIP purchase option read from JSON, where the SerializedName annotations map the
 * keys price, remark, title and number onto fields with other names. Two getters work out their
 * result instead of returning the raw field.
 */
package com.solmetec.mkz.bean;

import com.aliyun.svideo.common.R;
import com.google.gson.annotations.SerializedName;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.StringUtils2;

public class VipPrice {
    @SerializedName("price")
    private int discountPrice;
    @SerializedName("remark")
    private String discountText;
    @SerializedName("title")
    private String name;
    @SerializedName("number")
    private int time;
    private String id;
    private String is_recom;
    private String tag;

    /**
     * Integer division by 100 drops the remainder, e.g. a stored 1999 yields 19.
     */
    public int getDiscountPrice() {
        return discountPrice/100;

    }

    public String getDiscountText() {
        return discountText;
    }

    public String getName() {
        return name;
    }


    /**
     * Recomputes tag on every call from is_recom. Only the exact string "1" gives the recommend
     * label from app resources; anything else, including null, gives an empty string, so a value
     * passed to setTag is overwritten here.
     */
    public String getTag() {
        if(StringUtils2.isNotEmpty(is_recom)&&"1".equals(is_recom)){
            tag= BaseApplication.getInstance().getString(R.string.mkz_tab_recommend);
        }else{
            tag="";
        }
        return tag;
    }

    public int getTime() {
        return time;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
