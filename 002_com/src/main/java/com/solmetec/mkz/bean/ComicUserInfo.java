/*
 * Serializable holder of one user's state for a comic: favorite and auto-buy flags, activity, play
 * and vote figures with their rankings, and the comic id. The figures are strings, except the
 * monthly vote count and monthly vote ranking, which are ints. is_collection can only be set,
 * never read back here.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class ComicUserInfo implements Serializable {
    private boolean myFavorite;
    private String activity_value;
    private String activity_ranking;
    private String play;
    private String play_ranking;
    private String play_ranking_week;
    private String vote;
    private int vote_month;
    /**
     * As an int field, an absent value reads as 0 rather than null, unlike the string rankings.
     */
    private int vote_ranking_month;
    private String vote_ranking_week;
    private boolean autoBuy;
    private String comic_id;
    private String is_collection;

    public boolean isMyFavorite() {
        return myFavorite;
    }

    public String getActivity_value() {
        return activity_value;
    }

    public String getActivity_ranking() {
        return activity_ranking;
    }

    public String getPlay() {
        return play;
    }

    public String getPlay_ranking() {
        return play_ranking;
    }

    public String getPlay_ranking_week() {
        return play_ranking_week;
    }

    public String getVote() {
        return vote;
    }

    /** The user's monthly votes for the comic (read by ComicDetailPresenter). */
    public int getVote_month() {
        return vote_month;
    }

    public int getVote_ranking_month() {
        return vote_ranking_month;
    }

    public String getVote_ranking_week() {
        return vote_ranking_week;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }

    public String getComic_id() {
        return comic_id;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }
}
