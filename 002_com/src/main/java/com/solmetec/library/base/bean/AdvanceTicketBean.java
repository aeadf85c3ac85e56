/*
 * Pairs the fields for one comic's tickets at one level (id, titles, level and count held) with
 * selectCount and selected, which hold the user's choice. Nothing here reads or changes the choice
 * fields on its own.
 */
package com.solmetec.library.base.bean;

/**
 * Advance tickets held for one comic and level, with how many the user picked.
 */
public class AdvanceTicketBean {
    private String comic_id;
    private String comic_title;
    private String title;
    private int level;
    /**
     * The number held. Nothing in this class keeps selectCount between 0 and this value; callers
     * have to.
     */
    private int count;
    private int selectCount;
    /**
     * Kept apart from selectCount, and no code here ties the two together.
     */
    private boolean selected;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
