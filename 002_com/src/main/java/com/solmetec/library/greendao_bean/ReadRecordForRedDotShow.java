/*
 * Stores, for one comic and chapter, a start time together with a nullable database id, as a plain
 * holder with no logic of its own.
 */
package com.solmetec.library.greendao_bean;

/**
 * 红点显示记录
 */

public class ReadRecordForRedDotShow {

    private Long id;

    private String comicID;
    private String ChapterID;
    private long startTime;

    /**
     * The chapterId parameter lands in the field ChapterID, which getChapterID and setChapterID
     * expose under that name.
     */
    public ReadRecordForRedDotShow(Long id, String comicID, String chapterId,
            long startTime) {
        this.id = id;
        this.comicID = comicID;
        this.ChapterID = chapterId;
        this.startTime = startTime;
    }

    public ReadRecordForRedDotShow() {
    }

    public String getChapterID() {
        return ChapterID;
    }

    public String getComicID() {
        return comicID;
    }

    public Long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setChapterID(String chapterId) {
        ChapterID = chapterId;
    }

    public void setComicID(String comicID) {
        this.comicID = comicID;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
