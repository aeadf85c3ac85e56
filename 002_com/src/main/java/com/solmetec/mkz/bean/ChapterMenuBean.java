/*
 * Serializable chapter entry with id, number, title, cover and read count. Unlike ChapterBean,
 * readCount here is a String and is kept exactly as set.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes it, and copies serialized under the old shape will not read back.
 */
public class ChapterMenuBean implements Serializable{
    private int chapterId;
    private int num;
    private String title;
    private String cover;
    private String readCount;

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getReadCount() {
        return readCount;
    }

    /**
     * Strings are quoted and print as null when unset, and ints print as plain numbers.
     */
    @Override
    public String toString() {
        return "ChapterMenuBean{" +
                "chapterId=" + chapterId +
                ", num=" + num +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", readCount='" + readCount + '\'' +
                '}';
    }
}
