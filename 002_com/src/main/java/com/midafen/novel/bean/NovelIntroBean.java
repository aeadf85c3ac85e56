/*
 * Carries the introduction data of one novel together with one chapter's ID, title and start time,
 * and can be passed around as a Serializable object. Most fields are plain values with getters and
 * setters. The flag fields is_ad and is_coupon are stored as text, and the boolean getters read
 * them by comparing with "1". The chapter start time is also stored as text and is only turned
 * into a long when it is read.
 */
package com.midafen.novel.bean;

import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

/**
 * 小说 信息 bean
 */
public class NovelIntroBean implements Serializable {


    private String copyright_explain;   //版权说明
    /**
     * Held as a String, while view_count, words and ticketNum are ints, so a caller that wants a
     * number must parse it.
     */
    private String chapter_count;   //章节数
    private int view_count;     //阅读量
    private int words;  //总字数
    private int ticketNum;  //月票
    private String story_id; //	小说ID
    private String author_id;   //作者ID
    private String title;    // 小说标题
    private String cover;   //  封面
    private String cover_lateral;   //  侧边封面
    private String theme_id;    //标签id
    private String notice;    //  公告
    private String frequency;   //更新频率
    private String finish;
    private String status;  //  连载状态
    private String chapter_id;    //章节id
    private String chapter_title; // 章节标题
    /**
     * Flag text; isSupportAd and isSupportReadTicket count only the exact value "1" as yes, and
     * is_read_card is handed out raw.
     */
    private String is_ad;
    private String is_coupon;
    private String is_read_card;
    /**
     * Kept as the raw text that was set; it is converted to a number only in
     * getChapter_start_time.
     */
    private String chapter_start_time;


    public String getCopyright_explain() {
        return copyright_explain;
    }

    public void setCopyright_explain(String copyright_explain) {
        this.copyright_explain = copyright_explain;
    }

    public String getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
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

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_lateral() {
        return cover_lateral;
    }

    public void setCover_lateral(String cover_lateral) {
        this.cover_lateral = cover_lateral;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public boolean isSupportAd() {
        // True only for exactly "1"; null, "0", "true" or any other text gives false.
        return "1".equals(is_ad);
    }

    //是否支持阅读券
    public boolean isSupportReadTicket() {
        // Same rule as isSupportAd: only the exact text "1" returns true, and a null is_coupon
        // returns false.
        return "1".equals(is_coupon);
    }

    public String getIs_coupon() {
        return is_coupon;
    }

    //是否支持阅读卡
    public String getIs_read_card() {
        // Returns the raw flag text instead of a boolean, so the caller must compare it itself,
        // for example with "1".
        return is_read_card;
    }

    public long getChapter_start_time() {
        // Parses the stored text on every call and passes 0L to ParseUtils.parseLong as the
        // default value.
        return ParseUtils.parseLong(chapter_start_time, 0L)
                ;
    }

    public void setChapter_start_time(String chapter_start_time) {
        this.chapter_start_time = chapter_start_time;
    }
}
