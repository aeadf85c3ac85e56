/*
 * Holds one ranking row: a comic id, title, author title, cover and read count.
 */
package com.solmetec.mkz.bean;

/**
 * 排行实体
 */

public class RankingBean {

    private String title;
    private String author_title;
    private String cover;
    private int comic_id;
    /**
     * This class defines no ordering, equals or hashCode. Two rows with the same comic_id are
     * therefore distinct objects in collections.
     */
    private int read_count;

    public String getAuthor_title() {
        return author_title;
    }

    public int getComic_id() {
        return comic_id;
    }

    public String getCover() {
        return cover;
    }

    public int getRead_count() {
        return read_count;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
