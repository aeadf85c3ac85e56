/*
 * Holds a comic's id, cover, title, author title, chapterNum and frequency with plain accessors.
 */
package com.solmetec.mkz.bean;

/**
 * Describe:FilterRecord
 */
public class FilterRecord {
    /**
     * The id field keeps its snake_case name comic_id, and its accessors follow it as getComic_id
     * and setComic_id.
     */
    private int comic_id;
    private String cover;
    private String title;
    private String authorTitle;
    /**
     * chapterNum is an int and reads 0 until it is set.
     */
    private int chapterNum;
    /**
     * frequency is stored as a String, not a number, and is returned exactly as set.
     */
    private String frequency;

    public String getAuthorTitle() {
        return authorTitle;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public int getComic_id() {
        return comic_id;
    }

    public String getCover() {
        return cover;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
