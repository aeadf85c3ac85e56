/*
 * Holds a novel's detail data: book metadata, pricing and promotion flags, latest chapter info and
 * tags. Some raw string fields are turned into typed values when read. Flags such as is_vip,
 * is_ad, is_coupon and limit_is_login count as true only when equal to "1". chapter_start_time and
 * total_price are parsed on every call rather than stored parsed. fill(NovelCacheBean) is the
 * counterpart of NovelCacheBean.fill(NovelIntroBean) and copies the same ten metadata fields back.
 */
package com.solmetec.library.greendao_bean;

import android.text.TextUtils;

import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  小说信息bean
 */

public class NovelIntroBean implements Serializable {
    private String story_id;
    private String title;
    private String notice;
    private String cover;
    private String cover_lateral;
    private String author_id;
    private String finish;
    private String status;
    private String frequency;
    /**
     * Text flag; isVip treats only "1" as true.
     */
    private String is_vip;
    private String is_coupon;
    private String is_ad;
    /**
     * Price as text; getTotalprice converts it to a float on each call.
     */
    private String total_price;
    private int price_count;
    private int view_count;
    private int words;
    private String theme_id;

    private String limit_is_login;
    private String copyright_explain;
    private String is_read_card;
    private boolean is_limit;
    private long limit_end_time;
    private long limit_start_time;

    private int commentCount;
    private int ticketNum;
    /**
     * Defaults to false and changes only through setCollect.
     */
    private boolean isCollect=false;

    private String chapter_id;//章节id
    private String chapter_count;
    private String chapter_title;//章节标题
    /**
     * Stored as text; getChapter_start_time parses it each time it is read.
     */
    private String chapter_start_time;//章节上架时间
    private List<NovelTagBean> tags;//标签

    /**
     * Starts tags as an empty list, so getTags returns a list rather than null until setTags
     * replaces it.
     */
    public NovelIntroBean() {
        this.tags = new ArrayList<NovelTagBean>();
    }

    /**
     * Restores the ten metadata fields from a cache entry; uid, cacheTime and cacheStatus have no
     * counterpart here, and price, chapter, flag and tag fields keep their current values.
     */
    public void fill(NovelCacheBean novelCacheBean) {
        this.author_id = novelCacheBean.getAuthor_id();
        this.cover = novelCacheBean.getCover();
        this.cover_lateral = novelCacheBean.getCover_lateral();
        this.finish = novelCacheBean.getFinish();
        this.frequency = novelCacheBean.getFrequency();
        this.notice = novelCacheBean.getNotice();
        this.status = novelCacheBean.getStatus();
        this.story_id = novelCacheBean.getStory_id();
        this.theme_id = novelCacheBean.getTheme_id();
        this.title = novelCacheBean.getTitle();
    }

    public String getAuthor_id() {
        return this.author_id;
    }

    public String getChapter_count() {
        return this.chapter_count;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public long getChapter_start_time() {
        // Parses on every call, passing 0 as ParseUtils' default.
        return ParseUtils.parseLong(this.chapter_start_time,0L);
    }

    public String getChapter_title() {
        return this.chapter_title;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public String getCopyright_explain() {
        return this.copyright_explain;
    }

    public String getCover() {
        return this.cover;
    }

    public String getCover_lateral() {
        return this.cover_lateral;
    }

    public String getFinish() {
        return this.finish;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public String getIs_coupon() {
        return this.is_coupon;
    }

    public String getIs_read_card() {
        return this.is_read_card;
    }

    public long getLimit_end_time() {
        return this.limit_end_time;
    }

    /**
     * 是否需要登录才可见
     */
    public boolean getLimit_is_login() {
        // True only for the exact value "1"; every other value reads as false.
        return (StringUtils2.isNotEmpty(this.limit_is_login) && this.limit_is_login.equals("1")) ? true : false;
    }

    public long getLimit_start_time() {
        return this.limit_start_time;
    }

    public String getNotice() {
        return this.notice;
    }

    public int getPrice_count() {
        return this.price_count;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStory_id() {
        return this.story_id;
    }

    public List<NovelTagBean> getTags() {
        return this.tags;
    }

    public String getTheme_id() {
        return this.theme_id;
    }

    public int getTicketNum() {
        return this.ticketNum;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTotal_price() {
        return this.total_price;
    }

    public float getTotalprice() {
        // TextUtils.isEmpty covers null and zero-length and yields 0.0f. Other text goes to
        // Float.parseFloat, which turns "12.5" into 12.5f but throws NumberFormatException on
        // non-numeric text.
        if (TextUtils.isEmpty(this.total_price)) {
            return 0.0f;
        } else {
            return Float.parseFloat(this.total_price);
        }
    }

    public int getView_count() {
        return this.view_count;
    }

    public int getWords() {
        return this.words;
    }

    public boolean isCollect() {
        return this.isCollect;
    }

    public boolean isIs_limit() {
        return this.is_limit;
    }

    public boolean isSupportAd() {
        // "1".equals tolerates null, so a missing is_ad reads as false.
        return "1".equals(this.is_ad) ? true : false;
    }

    public boolean isSupportReadTicket() {
        // Same rule for is_coupon: only "1" is true, null is false.
        return "1".equals(this.is_coupon) ? true : false;
    }

    public boolean isVip() {
        // Same rule for is_vip: only "1" is true.
        return "1".equals(this.is_vip);
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_start_time(String chapter_start_time) {
        this.chapter_start_time = chapter_start_time;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public void setCollect(boolean collect) {
        this.isCollect = collect;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCopyright_explain(String copyright_explain) {
        this.copyright_explain = copyright_explain;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCover_lateral(String cover_lateral) {
        this.cover_lateral = cover_lateral;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setIs_limit(boolean is_limit) {
        this.is_limit = is_limit;
    }

    public void setLimit_end_time(long limit_end_time) {
        this.limit_end_time = limit_end_time;
    }

    public void setLimit_is_login(String limit_is_login) {
        this.limit_is_login = limit_is_login;
    }

    public void setLimit_start_time(long limit_start_time) {
        this.limit_start_time = limit_start_time;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPrice_count(int price_count) {
        this.price_count = price_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public void setTags(List<NovelTagBean> tags) {
        // Stores the reference as given, so passing null makes getTags return null.
        this.tags = tags;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_price(String total_price) {
        // The text is not checked here; it is parsed only later, in getTotalprice.
        this.total_price = total_price;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public void setWords(int words) {
        this.words = words;
    }

}
