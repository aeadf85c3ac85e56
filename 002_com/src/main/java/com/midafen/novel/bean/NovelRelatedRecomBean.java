package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * A novel recommended at the end of another; reading starts at its first chapter.
 */
@Keep
public class NovelRelatedRecomBean {
    private String story_id;
    private String title;
    private String cover;
    private String intro;
    private String themes;
    private String start_chapter_id;

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getThemes() {
        return themes;
    }

    public String getStartChapterId() {
        return start_chapter_id;
    }
}
