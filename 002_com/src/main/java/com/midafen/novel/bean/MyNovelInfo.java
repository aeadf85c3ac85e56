/*
 * Serializable per-user state for one novel, kept as raw strings; only the auto-buy flag gets
 * interpreted.
 */
package com.midafen.novel.bean;

import java.io.Serializable;

public class MyNovelInfo implements Serializable{
    private String comic_look_time;
    private String is_collection;
    private String play;
    private String vote;

    public String getComic_look_time() {
        return comic_look_time;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getPlay() {
        return play;
    }

    public String getVote() {
        return vote;
    }

    private String is_auto_buy;

    /**
     * True only for the exact string "1". Null, "0" or any other value reads as false.
     */
    public boolean isAutoBuy() {
        return "1".equals(is_auto_buy);
    }

    public void setComic_look_time(String comic_look_time) {
        this.comic_look_time = comic_look_time;
    }

    public void setIs_auto_buy(String is_auto_buy) {
        this.is_auto_buy = is_auto_buy;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }
}
