/*
 * Holds a comic's counts and ranks exactly as received, all as strings. Gson's @SerializedName
 * maps three JSON keys onto camel-case fields. Only getChangeTime parses its value; the other
 * getters return the raw strings, which ComicDetail.CombinComicDetailCount copies into a
 * ComicDetail.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.utils.ParseUtils;

/**
 * 后台接口所有返回数字均为字符串类型。
 */
@Keep
public class ComicDetailCount {
    private String comment_count;
    private String popularity_week;
    private String popularity_rank;
    /**
     * Filled from the JSON key change_time.
     */
    @SerializedName("change_time")
    private String changeTime;
    private String play;
    private String score;
    /**
     * Either read_count or chapter_read_count fills this field. If both are present, Gson keeps
     * the one it reads last.
     */
    @SerializedName(value = "read_count", alternate = {"chapter_read_count"})
    private String readCount;
    private String vote;
    private String vote_week;
    private String play_week;

    private String vote_rank;

    private String play_rank;
    /**
     * 评分次数
     */
    private String score_count;
    private String score_high_count;
    /**
     * Filled from the JSON key collection_count.
     */
    @SerializedName("collection_count")
    private String collectionNum;
    private String in_book_count;


    public long getChangeTime() {
        // Parsed on each call with 0L as the fallback.
        return ParseUtils.parseLong(changeTime, 0L);
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    /**
     * Reads comment_count, although the method name differs.
     */
    public String getCommentNum() {
        return comment_count;
    }

    public String getIn_book_count() {
        return in_book_count;
    }

    public String getPlay() {
        return play;
    }

    public String getPlay_rank() {
        return play_rank;
    }

    public String getPlay_week() {
        return play_week;
    }

    public String getPopularity_rank() {
        return popularity_rank;
    }

    public String getPopularity_week() {
        return popularity_week;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getScore() {
        return score;
    }

    public String getScoreCount() {
        return score_count;
    }

    public String getScore_high_count() {
        return score_high_count;
    }

    public String getVote() {
        return vote;
    }

    public String getVote_rank() {
        return vote_rank;
    }

    public String getVote_week() {
        return vote_week;
    }

    /**
     * The only setter in this class.
     */
    public void setScore_high_count(String score_high_count) {
        this.score_high_count = score_high_count;
    }

}
