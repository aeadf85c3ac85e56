/*
 * Holds one novel's counters as parsed ints, with the novel id returned by getNovelId. Only the
 * vote and play counts have setters, so a screen can raise them in place without fetching the
 * counters again.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * Counters of one novel: score, month tickets, rewards, comments and collections.
 */
@Keep
public class NovelStatisticsBean {
    private String story_id;
    private int score;
    private int vote_count;
    private int play_count;
    private int comment_count;
    private int collection_count;

    public String getNovelId() {
        return story_id;
    }

    public int getScore() {
        return score;
    }

    public int getVote_count() {
        return vote_count;
    }

    /**
     * Replaces the count rather than adding to it: the caller passes old plus new, e.g. 12 + 3
     * gives 15.
     */
    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getCollection_count() {
        return collection_count;
    }
}
