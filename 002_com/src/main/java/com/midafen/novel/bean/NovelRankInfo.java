package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * The best place a novel holds in a ranking list.
 */
@Keep
public class NovelRankInfo {
    private String book_id;
    private String book_title;
    private int sort;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public int getSort() {
        return sort;
    }
}
