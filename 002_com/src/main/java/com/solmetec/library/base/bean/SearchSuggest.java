/*
 * Suggestion entry with an id, author and title, built from a ComicBean or a NovelSearchBean or
 * read from JSON.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SearchSuggest {
    /**
     * Gson fills id from "comic_id" or from "story_id", and uses "comic_id" when writing JSON.
     */
    @SerializedName(alternate = "story_id", value = "comic_id")
    private String id;
    private String author_title;
    private String title;

    /**
     * Copies the three values once, so later changes to the source bean are not reflected here.
     */
    public SearchSuggest(ComicBean continueSee) {
        this.id = continueSee.getComicId();
        this.author_title = continueSee.getAuthorName();
        this.title = continueSee.getComicName();
    }

    public String getAuthorName() {
        return author_title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public SearchSuggest(NovelSearchBean bean) {
        this.id = bean.getStory_id();
        this.author_title = bean.getAuthor_title();
        this.title = bean.getTitle();
    }
}
