/*
 * Flat record joining one comic's id, title and cover, its author title, and one chapter's id,
 * number, read count and title, with a getter and setter per field.
 */
package com.solmetec.mkz.bean;

/**
 * Describe:DailyRecord
 */
public class DailyRecord {
    /**
     * Chapter fields carry a chapter prefix and comic fields a comic prefix, so chapterId and
     * comicId are distinct values held side by side.
     */
    private String authorTitle;
    /**
     * With no equals or hashCode, two records holding the same comicId and chapterId still compare
     * as different objects.
     */
    private int chapterId;
    private int chapterNum;
    /**
     * chapterReadCount is an int and reads 0 until it is set.
     */
    private int chapterReadCount;
    private String chapterTitle;
    private String comicCover;
    private int comicId;
    private String comicTitle;

    public String getAuthorTitle() {
        return authorTitle;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public int getChapterReadCount() {
        return chapterReadCount;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getComicCover() {
        return comicCover;
    }

    public int getComicId() {
        return comicId;
    }

    public String getComicTitle() {
        return comicTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setChapterReadCount(int chapterReadCount) {
        this.chapterReadCount = chapterReadCount;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setComicCover(String comicCover) {
        this.comicCover = comicCover;
    }

    public void setComicId(int comicId) {
        this.comicId = comicId;
    }

    public void setComicTitle(String comicTitle) {
        this.comicTitle = comicTitle;
    }
}
