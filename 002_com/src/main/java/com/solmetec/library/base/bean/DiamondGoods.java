/*
 * Describes one diamond package: its price and original price as ints, a number, a recommended
 * flag and two lists of sale texts. isFirstCharge reads status to tell whether the first-charge
 * offer still holds, and a caller can use that to choose between first_sales and sales.
 */
package com.solmetec.library.base.bean;

import java.util.List;

/**
 * A diamond package for sale; status "1" means its first-charge offer still applies.
 */
public class DiamondGoods {
    private String id;
    private int price;
    private int original_price;
    private int number;
    private String is_recom;
    private String status;
    /**
     * Sale texts for the first charge, kept beside the ordinary sales list. Both lists are stored
     * as given.
     */
    private List<String> first_sales;
    private List<String> sales;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(int original_price) {
        this.original_price = original_price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getIs_recom() {
        return is_recom;
    }

    public void setIs_recom(String is_recom) {
        this.is_recom = is_recom;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getFirst_sales() {
        return first_sales;
    }

    public void setFirst_sales(List<String> first_sales) {
        this.first_sales = first_sales;
    }

    public List<String> getSales() {
        return sales;
    }

    public void setSales(List<String> sales) {
        this.sales = sales;
    }

    /**
     * Compares status as text with equals on the literal, so null or any other value, such as "0"
     * or "2", returns false.
     */
    public boolean isFirstCharge() {
        return "1".equals(status);
    }
}
