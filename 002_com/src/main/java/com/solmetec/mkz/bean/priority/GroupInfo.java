/*
 * Holds one draw group's settings as read-only serializable data: id and title, a start and end
 * time, the comic it belongs to, its draw values (limits, free and half times, prices, rebate),
 * and a nickname, comic title and level. Every draw value is text, so callers parse it before any
 * arithmetic, and an unset one reads as null.
 */
package com.solmetec.mkz.bean.priority;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    private String group_id;
    private String title;
    /**
     * The two times are the only numeric fields, unlike the text values below; both read 0 when
     * never filled.
     */
    private long start_time;
    private long end_time;
    private String comic_id;
    private String low_up;
    private String higth_up;
    private String free_times_cd;
    private String free_times;
    private String half_times;
    private String draw_price;
    private String draw_continuous_price;
    private String rebate_num;
    private String nickname;
    private String comic_title;
    private String level;

    public String getGroup_id() {
        return group_id;
    }

    public String getTitle() {
        return title;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getComic_id() {
        return comic_id;
    }

    public String getLow_up() {
        return low_up;
    }

    public String getHigth_up() {
        return higth_up;
    }

    public String getFree_times_cd() {
        return free_times_cd;
    }

    public String getFree_times() {
        return free_times;
    }

    public String getHalf_times() {
        return half_times;
    }

    public String getDraw_price() {
        return draw_price;
    }

    public String getDraw_continuous_price() {
        return draw_continuous_price;
    }

    public String getRebate_num() {
        return rebate_num;
    }

    public String getNickname() {
        return nickname;
    }

    public String getComic_title() {
        return comic_title;
    }

    public String getLevel() {
        return level;
    }
}
