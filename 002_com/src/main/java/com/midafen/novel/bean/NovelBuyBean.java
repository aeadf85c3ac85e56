package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * A novel the user has bought chapters of; is_auto_buy is "1" when later chapters are bought
 * on reading.
 */
@Keep
public class NovelBuyBean {
    private String story_id;
    private String title;
    private String cover;
    private String is_auto_buy;

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public boolean isAutoBuy() {
        return "1".equals(is_auto_buy);
    }

    public void setAutoBuy(boolean autoBuy) {
        this.is_auto_buy = autoBuy ? "1" : "0";
    }
}
