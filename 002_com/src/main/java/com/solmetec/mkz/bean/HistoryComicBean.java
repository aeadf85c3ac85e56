package com.solmetec.mkz.bean;

/**
 * The read position sent to the server's history: comic, chapter and page.
 */
public class HistoryComicBean {
    private String comic_id;
    private String chapter_id;
    private String page_id;

    public HistoryComicBean(String comic_id, String chapter_id, String page_id) {
        this.comic_id = comic_id;
        this.chapter_id = chapter_id;
        this.page_id = page_id;
    }
}
