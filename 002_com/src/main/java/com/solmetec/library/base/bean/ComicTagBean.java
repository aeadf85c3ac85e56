/*
 * Groups ComicTag entries under one comic id.
 */
package com.solmetec.library.base.bean;

import java.util.List;

/**
 * The tags of one comic.
 */
public class ComicTagBean {
    private String comic_id;
    /**
     * The list is stored and returned as given, with no copy, so a change made through either
     * reference shows in both.
     */
    private List<ComicTag> tags;

    public String getComic_id() {
        return comic_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public List<ComicTag> getTags() {
        return tags;
    }

    public void setTags(List<ComicTag> tags) {
        this.tags = tags;
    }
}
