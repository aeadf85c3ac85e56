/*
 * Carries a novel's identifiers, display fields and chapter list. Only story_id, title and the
 * chapter list can be set through methods here. The author, cover, theme, notice, frequency,
 * finish and status strings have getters only, so they keep their default null unless filled by
 * something other than these methods.
 */
package com.solmetec.library.greendao_bean;

import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

import java.util.List;

/**
 * 小说信息: the novel a reader page loader works on.
 */
public class NovelBean {
    private String story_id;
    private String author_id;
    private String title;
    private String cover;
    private String cover_lateral;
    private String theme_id;
    private String notice;
    private String frequency;
    private String finish;
    private String status;
    /**
     * setNovelChapters stores the caller's list reference itself, so later changes the caller
     * makes to that list show through here.
     */
    private List<NovelChapter> novelChapters;

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_lateral() {
        return cover_lateral;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getNotice() {
        return notice;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getFinish() {
        return finish;
    }

    public String getStatus() {
        return status;
    }

    public void setNovelChapters(List<NovelChapter> novelChapters) {
        this.novelChapters = novelChapters;
    }
}
