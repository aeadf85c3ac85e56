/*
 * Serializable snapshot of a chapter preview. It holds the novel id, the current chapter id, the
 * next chapter id, and the chapter's title, content and url, plus flags for history, free status
 * and collection. Every field is read and written through plain getters and setters, except
 * `contentIsBind`, which is a public field. Nothing validates the fields or keeps them consistent
 * with each other.
 */
package com.midafen.novel.bean;

import java.io.Serializable;

public class NovelChapterPreviewInfo implements Serializable{
    private String novelId;
    private String curChapterId;
    private String nextChapterId;
    private String chapterTitle;
    private String content;
    private String url;
    private boolean hasHistory;
    /**
     * Defaults to true, so a preview whose `setFree` is never called reports free.
     */
    private boolean isFree = true;
    /**
     * Public and mutable with no accessor. It starts false and is left out of `toString`.
     */
    public boolean contentIsBind = false;
    private boolean isCollect = false;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getContent() {
        return content;
    }

    public String getCurChapterId() {
        return curChapterId;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public String getNovelId() {
        return novelId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurChapterId(String curChapterId) {
        this.curChapterId = curChapterId;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints every field except `contentIsBind` and `isCollect`. Content is printed in full, so
     * the output can be long.
     */
    @Override
    public String toString() {
        return "NovelChapterPreviewInfo{" +
                "novelId='" + novelId + '\'' +
                ", curChapterId='" + curChapterId + '\'' +
                ", nextChapterId='" + nextChapterId + '\'' +
                ", chapterTitle='" + chapterTitle + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", hasHistory=" + hasHistory +
                ", isFree=" + isFree +
                '}';
    }
}
