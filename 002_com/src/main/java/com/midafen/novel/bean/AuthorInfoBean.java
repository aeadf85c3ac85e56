/*
 * Serializable holder for an author's avatar, title and comic count, each kept as a string with no
 * parsing or checks; each getter returns null until its setter runs.
 */
package com.midafen.novel.bean;

import java.io.Serializable;

public class AuthorInfoBean implements Serializable{
    private String avatar;
    private String comic_count;
    private String title;

    public String getAvatar() {
        return avatar;
    }

    public String getComic_count() {
        return comic_count;
    }

    public String getTitle() {
        return title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComic_count(String comic_count) {
        this.comic_count = comic_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
