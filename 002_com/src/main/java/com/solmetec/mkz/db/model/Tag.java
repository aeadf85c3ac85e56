package com.solmetec.mkz.db.model;

/**
 * A comic tag kept in CityDbHelper's tag table.
 */
public class Tag {
    private int tagId;
    private String title;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
