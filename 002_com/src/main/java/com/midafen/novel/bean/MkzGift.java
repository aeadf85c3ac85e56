/*
 * Holds one gift as parsed from the gift list answer, each field a plain value with a getter and
 * setter. The price is kept as an int even though its setter takes text, so callers can compare
 * and sum coin prices directly.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * A gift that can be given to a work; its price is in coins.
 */
@Keep
public class MkzGift {
    private String id;
    private String title;
    private int price;
    private String cover;
    private String thumb;
    private String intro;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    /**
     * The text must be a whole decimal number: "30" stores 30, while null, "" or "3.5" make
     * Integer.parseInt throw NumberFormatException.
     */
    public void setPrice(String price) {
        this.price = Integer.parseInt(price);
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
