/*
 * Holds a chapter's id, cover, number, read count and title with plain accessors. It has the same
 * fields as ChapterBean minus the selection and download flags.
 */
package com.solmetec.mkz.bean;

/**
 * Describe:ChapterRecord
 */
public class ChapterRecord {
    /**
     * With no equals or hashCode, two records with the same chapterId still count as different
     * objects in lists and sets.
     */
    private int chapterId;
    private String cover;
    private int num;
    private int readCount;
    private String title;

    public int getChapterId() {
        return chapterId;
    }

    public String getCover() {
        return cover;
    }

    public int getNum() {
        return num;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getTitle() {
        return title;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
