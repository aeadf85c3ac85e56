/*
 * Holds the state of one laid-out page as plain fields that the loader sets and the view reads.
 * The page's position is its index in the chapter's page list, which PageView compares with the
 * list size to find the last page. The text sits in lines, with titleLines of them counted as
 * title, and getTotalWordCount sums their lengths. Several boolean flags mark pages that show
 * something other than body text.
 */
package com.midafen.novel.bean;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

/**
 * One page of a novel chapter as laid out by the page loader: the lines it shows, how many of them
 * belong to the title, and flags for the special pages (cover, feed ad, buy, sold out, error, end).
 */
public class NovelPage {
    /**
     * The chapter this page was cut from, so the page can be tied back to its chapter's data.
     */
    private NovelChapter currentChapter;
    /**
     * Zero-based index within the chapter; for a chapter of 5 pages the last one is 4.
     */
    private int position;
    private String title;
    private List<String> lines;
    private int titleLines;
    private int price;
    private boolean is_vip;
    private boolean chapterSlodOut;
    private boolean chapterError;
    private boolean showBuy;
    private boolean feedAd;
    private boolean cover;
    /**
     * Marks the end page; PageView itself finds the last page by position, not by this flag.
     */
    private boolean end;

    public NovelChapter getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(NovelChapter currentChapter) {
        this.currentChapter = currentChapter;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public void setTitleLines(int titleLines) {
        this.titleLines = titleLines;
    }

    /**
     * Characters on this page, title lines included.
     */
    public int getTotalWordCount() {
        // Sums String.length of every line, so it counts UTF-16 units: lines "ab" and "cde" give
        // 5, and a null list gives 0.
        int count = 0;
        if (lines != null) {
            for (String line : lines) {
                count += line.length();
            }
        }
        return count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isVip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public boolean isChapterSlodOut() {
        return chapterSlodOut;
    }

    public void setChapterSlodOut(boolean chapterSlodOut) {
        this.chapterSlodOut = chapterSlodOut;
    }

    public boolean isChapterError() {
        return chapterError;
    }

    public void setChapterError(boolean chapterError) {
        this.chapterError = chapterError;
    }

    public boolean isShowBuy() {
        return showBuy;
    }

    public void setShowBuy(boolean showBuy) {
        this.showBuy = showBuy;
    }

    public boolean isFeedAd() {
        return feedAd;
    }

    public void setFeedAd(boolean feedAd) {
        this.feedAd = feedAd;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
