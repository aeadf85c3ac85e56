/*
 * Copies the story id, author title and title of a search result out of a NovelSearchBean into a
 * small holder that offers only getters.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.NovelSearchBean;

@Keep
public class NovelSearchSuggest {
    private String story_id;//小说id
    private String author_title;
    private String title;//标题

    /**
     * The source must not be null, since its getters are called directly. The three strings are
     * read once, here.
     */
    public NovelSearchSuggest(NovelSearchBean source) {
        this.story_id = source.getStory_id();
        this.author_title = source.getAuthor_title();
        this.title = source.getTitle();
    }

    public String getAuthor_title() {
        return author_title;
    }

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }
}
