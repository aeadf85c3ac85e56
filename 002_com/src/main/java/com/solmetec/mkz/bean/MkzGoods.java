/*
 * Serializable, read-only goods item: an id, a title and four int prices (sale, original, in gold
 * and in RMB). Each price is returned as stored, with no conversion between them.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class MkzGoods implements Serializable {
    private int salePrice;
    private int goodsId;
    private int priceInGold;
    private int originalPrice;
    private String title;
    private int priceInRMB;

    public int getSalePrice() {
        return salePrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getPriceInGold() {
        return priceInGold;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public String getTitle() {
        return title;
    }

    public int getPriceInRMB() {
        return priceInRMB;
    }
}
