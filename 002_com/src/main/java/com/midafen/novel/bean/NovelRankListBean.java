/*
 * Carries one ranked novel as parsed; every field is read-only except the collect flag, which
 * callers change after parsing.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.NovelTag;

import java.util.List;

/**
 * One novel of a ranking list; "collect" is set here when the user's favourites hold it.
 */
@Keep
public class NovelRankListBean {
    private String story_id;
    private String title;
    private String cover;
    private String author_title;
    private int view_count;
    /**
     * Tags are NovelTag objects from the shared library, kept in the answer's order.
     */
    private List<NovelTag> tags;
    /**
     * Starts false, so a novel reads as not collected until setCollect marks it.
     */
    private boolean collect;

    public String getStory_id() {
        return story_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public int getView_count() {
        return view_count;
    }

    public List<NovelTag> getTags() {
        return tags;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
