/*
 * A serializable pair of a tag id and title, shaped like ComicTag but a separate type, so the two
 * are not interchangeable.
 */
package com.solmetec.library.base.bean;

/**
 * One tag of a novel.
 */
public class NovelTag implements java.io.Serializable {
    private String tag_id;
    private String title;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
