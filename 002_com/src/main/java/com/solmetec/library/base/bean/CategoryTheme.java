/*
 * A plain holder of a theme's id, title and url. All three stay null until set.
 */
package com.solmetec.library.base.bean;

/**
 * One category theme.
 */
public class CategoryTheme {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
