package com.solmetec.library.base.bean;

/**
 * Whether a goods item still has its first-charge offer.
 */
public class GoodsFirstChargeStatus {
    private String goods_id;
    private String status;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
