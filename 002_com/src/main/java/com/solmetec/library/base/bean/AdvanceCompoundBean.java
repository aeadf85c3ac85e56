/*
 * Inherits the code and message of BaseResult, so one object tells both whether compounding
 * succeeded and which ticket came out. The ticket is given by its comic id, title, cover, level
 * and count.
 */
package com.solmetec.library.base.bean;

/**
 * The ticket that compounding advance tickets gave.
 */
public class AdvanceCompoundBean extends BaseResult {
    private String comic_id;
    private String comic_title;
    private String comic_cover;
    /**
     * The level of the ticket given, the same kind of level that AdvanceTicketBean tracks.
     */
    private int level;
    /**
     * How many tickets of that level were given.
     */
    private int count;

    public String getComic_id() {
        return comic_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public String getComic_title() {
        return comic_title;
    }

    public void setComic_title(String comic_title) {
        this.comic_title = comic_title;
    }

    public String getComic_cover() {
        return comic_cover;
    }

    public void setComic_cover(String comic_cover) {
        this.comic_cover = comic_cover;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
