package com.umeng.app.pro;

/**
 * What an ad slot shows beside: the book (target), its chapter and the target type, reported with
 * each ad event.
 */
public class AdRequestBean {
    private String type;
    private String bookId;
    private String chapterId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /** A comic page's target is the comic. */
    public void setComicId(String comicId) {
        this.bookId = comicId;
    }

    /** A novel page's target is the story. */
    public void setStoryId(String storyId) {
        this.bookId = storyId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
