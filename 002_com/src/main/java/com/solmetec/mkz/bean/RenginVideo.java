/*
 * Holds a video entry's comic, title and cover as read-only serializable data. The comic id and
 * name come under two spellings (comic_id and comicId), each with its own getter, and the class
 * never copies one into the other.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class RenginVideo implements Serializable {
    private String comic_id;
    private String title;
    private String cover;
    private String comicId;
    private String comicName;

    public String getComic_id() {
        return comic_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getComicId() {
        return comicId;
    }

    public String getComicName() {
        return comicName;
    }
}
