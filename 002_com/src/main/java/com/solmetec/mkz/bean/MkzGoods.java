package com.solmetec.mkz.bean;

import java.io.Serializable;

public class MkzGoods implements Serializable {
    private int salePrice;
    private int goodsId;
    private String priceInGold;
    private String originalPrice;
    private String title;
    private int priceInRMB;

    public int getSalePrice() {
        return salePrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getPriceInGold() {
        return priceInGold;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getTitle() {
        return title;
    }

    public int getPriceInRMB() {
        return priceInRMB;
    }
}
