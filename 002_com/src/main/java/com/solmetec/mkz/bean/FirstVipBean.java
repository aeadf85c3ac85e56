/*
 * Serializable, read-only description of one priced offer: id, type, title, number, and four int
 * prices (order fee, first price, original price and price). Two FirstSalesBean fields,
 * first_sales and sales, share one shape: a type, a remark and a list of GiftBean, each a type
 * with a string num. Either block, or its gift list, reads as null when absent.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;
import java.util.List;

public class FirstVipBean implements Serializable {
    private FirstVipBean.FirstSalesBean first_sales;
    private int order_fee;
    private int first_price;
    private FirstVipBean.FirstSalesBean sales;
    private String type;
    private int number;
    private String id;
    private String title;
    private int original_price;
    private int price;

    public FirstVipBean.FirstSalesBean getFirst_sales() {
        return first_sales;
    }

    public int getOrder_fee() {
        return order_fee;
    }

    public int getFirst_price() {
        return first_price;
    }

    public FirstVipBean.FirstSalesBean getSales() {
        return sales;
    }

    public String getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public int getPrice() {
        return price;
    }

    /**
     * One class serves both first_sales and sales, so any field added here appears in both.
     */
    public static class FirstSalesBean implements Serializable {
        private String type;
        private List<FirstVipBean.FirstSalesBean.GiftBean> gift;
        private String remark;

        public String getType() {
            return type;
        }

        public List<FirstVipBean.FirstSalesBean.GiftBean> getGift() {
            return gift;
        }

        public String getRemark() {
            return remark;
        }

        public static class GiftBean implements Serializable {
            private String type;
            private String num;

            public String getType() {
                return type;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
