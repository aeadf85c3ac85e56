/*
 * Carries one favourite novel's fields as strings from the answer; only the read chapter number
 * can be changed, so it can be filled in after parsing.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * A novel in the user's favourites; read_chapter_number is filled from the local reading record.
 */
@Keep
public class NovelCollectBean {
    private String story_id;
    private String title;
    private String cover;
    private String chapter_num;
    /**
     * Kept as text like chapter_num; this class does no conversion or comparison between the two.
     */
    private String read_chapter_number;

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public String getRead_chapter_number() {
        return read_chapter_number;
    }

    public void setRead_chapter_number(String read_chapter_number) {
        this.read_chapter_number = read_chapter_number;
    }
}
