/*
 * Holds one chapter's id, cover, number, read count and title, plus two boolean flags for
 * selection and download state. Every field has a plain getter and setter.
 */
package com.solmetec.mkz.bean;

/**
 * Describe:Chapter Bean
 */
public class ChapterBean {
    /**
     * With no equals or hashCode, two beans with the same chapterId still count as different
     * objects.
     */
    private int chapterId;
    private String cover;
    private int num;
    private int readCount;
    private String title;
    /**
     * Both flags start false until their setters are called. Their getters use the is prefix while
     * the setters drop it, as in setDownloaded.
     */
    private boolean isSelected;
    private boolean isDownloaded;//是否已经下载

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

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
