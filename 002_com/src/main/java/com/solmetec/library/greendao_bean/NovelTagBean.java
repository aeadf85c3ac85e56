/*
 * Serializable tag of a novel with an id and a title; only the title can be read or set here.
 */
package com.solmetec.library.greendao_bean;

import java.io.Serializable;

/**
 * 小说标签
 */
public class NovelTagBean implements Serializable {
    private String tag_id;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
