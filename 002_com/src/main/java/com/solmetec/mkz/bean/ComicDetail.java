/*
 * Extends ComicBean with the fields shown on a comic's detail page. Most numbers are kept as
 * strings and turned into ints or longs in the getters, with 0 passed as the fallback.
 * CombinComicDetailCount copies a separately fetched ComicDetailCount into this object, including
 * fields inherited from ComicBean. getComicDetail builds a slim ComicDetail from a plain
 * ComicBean.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicTag;
import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class ComicDetail extends ComicBean implements Serializable {
    /**
     * 详细信息内容
     */
    private String content;
    /**
     * 评论数量
     */
    private String commmentCount;
    /**
     * 加入书架数量
     */
    private String in_book_count;
    /**
     * 漫画履历id
     */
    private String stack_id;
    /**
     * Exposed through getAuthorId. No setter exists.
     */
    private String author_id;
    /**
     * 剧场公告
     */
    private String notice;
    /**
     * 连载状态或者连载周期
     */
    private String chapter_start_time;
    /**
     * 点击率
     */
    private String play;
    /**
     * 浏览周榜
     */
    private String play_week;

    /**
     * Returned as the raw string, while popularity_week is parsed to an int.
     */
    private String popularity_rank;
    /**
     * 人气周榜
     */
    private String popularity_week;
    /**
     * 文章标签
     */
    List<ComicTag> tags;
    /**
     * Parsed to an int by getScoreCount.
     */
    private String score_count;
    /**
     * 高评分数?
     */
    private String score_high_count;

    /**
     * Parsed to an int by getVoteCount.
     */
    private String vote;

    /**
     * Kept and returned as a string, unlike vote and vote_week.
     */
    private String vote_rank;
    /**
     * 推荐周榜
     */
    private String vote_week;
    /**
     * 当前阅读章节总数
     */
    private String number;
    /**
     * Turned into a long by getStartTime, with 0L as the fallback.
     */
    private String start_time;
    private int story_id;


    /**
     * These two ints are set only through their setters.
     */
    private int userVoteTicketCount;
    private int userVoteTicketRank;

    /**
     * Overwrites every count and rank field with the source's values, including the inherited
     * score, readCount, play_rank, collectionNum and changeTime. A null value in the source
     * replaces an existing value here. The argument must not be null.
     */
    public void CombinComicDetailCount(ComicDetailCount comicDetailCount) {
        this.score = comicDetailCount.getScore();
        this.vote = comicDetailCount.getVote();
        this.play = comicDetailCount.getPlay();
        this.readCount = comicDetailCount.getReadCount();
        this.vote_week = comicDetailCount.getVote_week();
        this.play_week = comicDetailCount.getPlay_week();
        this.popularity_week = comicDetailCount.getPopularity_week();
        this.vote_rank = comicDetailCount.getVote_rank();
        this.play_rank = comicDetailCount.getPlay_rank();
        this.popularity_rank = comicDetailCount.getPopularity_rank();
        this.score_count = comicDetailCount.getScoreCount();
        this.score_high_count = comicDetailCount.getScore_high_count();
        this.collectionNum = comicDetailCount.getCollectionNum();
        // The change time passes through getChangeTime's parse (0L fallback) and back to text, so
        // the stored value is that long's string form, such as "0".
        this.changeTime = String.valueOf(comicDetailCount.getChangeTime());
        this.commmentCount = comicDetailCount.getCommentNum();
        this.in_book_count = comicDetailCount.getIn_book_count();
    }

    public String getAuthorId() {
        return author_id;
    }

    public String getChapter_start_time() {
        return chapter_start_time;
    }

    /**
     * 由 ComicBean 构造一个只含基本信息的 ComicDetail
     */
    public ComicDetail getComicDetail(ComicBean comicBean) {
        // Does not read this instance. The result carries only id, name, cover, author, label and
        // play rank, and leaves every other field at its default.
        ComicDetail bean = new ComicDetail();
        bean.setComicId(comicBean.getComicId());
        bean.setComicName(comicBean.getComicName());
        bean.setCover(comicBean.getCover());
        // The source's author name is stored through setAuthorTitle, and on the next line its
        // label is stored as the theme id.
        bean.setAuthorTitle(comicBean.getAuthorName());
        bean.setTheme_id(comicBean.getLabel());
        bean.setPlay_rank(comicBean.getPlay_rank());
        return bean;
    }

    public int getCommmentCount() {
        // Parsed again on every call, with 0 as the fallback.
        return ParseUtils.parseIntOrDefault(commmentCount, 0);
    }

    public String getContent() {
        return content;
    }

    public int getIn_book_count() {
        return ParseUtils.parseIntOrDefault(in_book_count, 0);
    }

    public String getNotice() {
        return notice;
    }

    public int getNumber() {
        return ParseUtils.parseIntOrDefault(number, 0);
    }

    public int getPlayCount() {
        return ParseUtils.parseIntOrDefault(play, 0);
    }

    public int getPlay_week() {
        return ParseUtils.parseIntOrDefault(play_week, 0);
    }

    public String getPopularity_rank() {
        return popularity_rank;
    }

    public int getPopularity_week() {
        return ParseUtils.parseIntOrDefault(popularity_week, 0);
    }

    public int getScoreCount() {
        return ParseUtils.parseIntOrDefault(score_count, 0);
    }

    public int getScore_high_count() {
        return ParseUtils.parseIntOrDefault(score_high_count, 0);
    }

    public String getStack_id() {
        return stack_id;
    }

    public long getStartTime() {
        // Uses parseLong with a 0L fallback, where the other count getters parse to ints.
        return ParseUtils.parseLong(start_time, 0L);
    }

    public int getStory_id() {
        return story_id;
    }

    public List<ComicTag> getTags() {
        return tags;
    }

    public int getUserVoteTicketCount() {
        return userVoteTicketCount;
    }

    public int getUserVoteTicketRank() {
        return userVoteTicketRank;
    }

    public int getVoteCount() {
        return ParseUtils.parseIntOrDefault(vote, 0);
    }

    public String getVote_rank() {
        return vote_rank;
    }

    public int getVote_week() {
        return ParseUtils.parseIntOrDefault(vote_week, 0);
    }

    public void setChapter_start_time(String chapter_start_time) {
        this.chapter_start_time = chapter_start_time;
    }

    public void setCommmentCount(String commmentCount) {
        this.commmentCount = commmentCount;
    }

    public void setIn_book_count(String in_book_count) {
        this.in_book_count = in_book_count;
    }

    public void setPopularity_rank(String popularity_rank) {
        this.popularity_rank = popularity_rank;
    }

    public void setScore_high_count(String score_high_count) {
        this.score_high_count = score_high_count;
    }

    public void setStack_id(String stack_id) {
        this.stack_id = stack_id;
    }

    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }

    public void setTags(List<ComicTag> tags) {
        this.tags = tags;
    }

    public void setUserVoteTicketCount(int userVoteTicketCount) {
        this.userVoteTicketCount = userVoteTicketCount;
    }

    public void setUserVoteTicketRank(int userVoteTicketRank) {
        this.userVoteTicketRank = userVoteTicketRank;
    }

    public void setVote_rank(String vote_rank) {
        this.vote_rank = vote_rank;
    }
}
