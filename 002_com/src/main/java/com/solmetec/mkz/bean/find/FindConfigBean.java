/*
 * Groups feature switches and numeric settings. Most switches are ints returned as stored, while
 * faxian_switch is a String. The getters keep the raw field names. Three fields have no setter, so
 * they keep whatever value parsing or deserialization gave them.
 */
package com.solmetec.mkz.bean.find;

import java.io.Serializable;

public class FindConfigBean implements Serializable {
    private int export_switch;                      //引导下载弹框(1开启，0关闭)
    private int recom_switch;                    //猜你喜欢开关
    private int shop_integral_switch;            //积分商城兑换开关
    private int advert_start_prior;               //是否优先显示开屏广告
    /**
     * Kept as a String, unlike the other switches; its accepted values are not defined here.
     */
    private String faxian_switch;                 //发现页门店漫画查看开关
    private int gold_rate;                //人民币兑金币的比例，为0时按100处理
    private int gdcat_home_switch;        //"官漫频道首页显示开关"
    private int gdcat_cold_switch;        //"官漫频道冷门开关"
    private int gdcat_hot_switch;         //"官漫频道热门开关"
    /**
     * Returned unscaled, unlike VipPrice.getDiscountPrice, which divides by 100.
     */
    private int vip_sgin_first_price;//签到弹窗--新用户开通会员单价

    public int getAdvert_start_prior() {
        return advert_start_prior;
    }

    public int getExport_switch() {
        return export_switch;
    }

    public String getFaxian_switch() {
        return faxian_switch;
    }

    public int getGdcat_cold_switch() {
        return gdcat_cold_switch;
    }

    public int getGdcat_home_switch() {
        return gdcat_home_switch;
    }

    public int getGdcat_hot_switch() {
        return gdcat_hot_switch;
    }

    /**
     * The substitution is written back into gold_rate, so after the first call the object itself
     * holds 100 and a serialized copy keeps it. For example, a received 0 yields 100 and a
     * received 50 yields 50; negative values are returned unchanged.
     */
    public int getGold_rate() {
        if (gold_rate == 0) {
            gold_rate = 100;
        }
        return gold_rate;
    }

    public int getRecom_switch() {
        return recom_switch;
    }

    public int getShop_integral_switch() {
        return shop_integral_switch;
    }

    public int getVip_sgin_first_price() {
        return vip_sgin_first_price;
    }

    public void setExport_switch(int export_switch) {
        this.export_switch = export_switch;
    }

    public void setFaxian_switch(String faxian_switch) {
        this.faxian_switch = faxian_switch;
    }

    public void setGdcat_cold_switch(int gdcat_cold_switch) {
        this.gdcat_cold_switch = gdcat_cold_switch;
    }

    public void setGdcat_home_switch(int gdcat_home_switch) {
        this.gdcat_home_switch = gdcat_home_switch;
    }

    public void setGdcat_hot_switch(int gdcat_hot_switch) {
        this.gdcat_hot_switch = gdcat_hot_switch;
    }

    public void setGold_rate(int gold_rate) {
        this.gold_rate = gold_rate;
    }

    public void setVip_sgin_first_price(int vip_sgin_first_price) {
        this.vip_sgin_first_price = vip_sgin_first_price;
    }
}
