/*
 * Describes one novel in a list or search result: text fields as sent by the server, plus helpers
 * that turn them into numbers and flags. Counts, score and price arrive as strings and are parsed
 * on demand, with empty text mapped to zero. Two instances are equal when their story_id values
 * match. getSearchType reports 1 so search lists can tell this kind of item apart.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class NovelListBean implements Serializable, SearchBean {


    private String author_title;
    private String chapter_count;
    private String chapter_num;   //章节序号
    private String chapter_title;
    private String cover;
    private String feature;
    private int finish;   // 1  连载; 2  完结
    private String intro;
    private String read_count;
    private String score;
    private String story_id;
    private String theme_id;
    private String themes;
    private String title;
    private String total_price;
    private long words;

    private String is_vip;
    private String is_limit_free;
    private List<NovelTag> tags;         //标签
    private long amount;          //浏览人数
    private String frequency;     //更新频率
    private String copyright;

    private String description;

    private int price_count;

    public String getAuthor_title() {
        return author_title;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public String getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    /**
     * Empty or null chapter_count gives 0. Otherwise Integer.parseInt runs, so "12" gives 12 and
     * non-numeric text throws NumberFormatException.
     */
    public int getChapterCount() {
        if (TextUtils.isEmpty(chapter_count)) {
            return 0;
        }
        return Integer.parseInt(chapter_count);
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(String chapter_num) {
        this.chapter_num = chapter_num;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getCover() {
        return cover;
    }

    public String getFeature() {
        return intro;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    /**
     * @return the intro
     */
    public String getIntro() {
        return intro;
    }

    /**
     * 是否限免
     */
    public boolean isLimitFree()
    {
        // Only the exact string "1" means limit-free; null, empty and any other value give false.
        if (TextUtils.isEmpty(is_limit_free))
        {
            return false;
        }
        return "1".equals(is_limit_free);
    }

    /**
     * 是否vip
     */
    public boolean isVip()
    {
        // "1".equals tolerates null, so a missing is_vip reads as false.
        return "1".equals(is_vip);
    }

    public int getPrice_count() {
        return price_count;
    }

    public void setPrice_count(int price_count) {
        this.price_count = price_count;
    }


    /**
     * Delegates parsing of the read_count text to ParseUtils, with 0L as the default value.
     */
    public long getReadCount() {
        return ParseUtils.parseLong(read_count,0L);
    }

    public int getScore() {
        return ParseUtils.parseIntOrDefault(score,0);
    }

    /**
     * Divides the parsed integer score by ten. For example, "85" parses to 85 and yields 8.5f, and
     * a score of 0 yields 0.0f.
     */
    public float getScoreFloat(){
        int score=getScore();
        return score/10f;
    }

    /**
     * Unlike getScore, returns the raw text, with null mapped to the empty string.
     */
    public String getScoreString() {
        if(TextUtils.isEmpty(score)){
            return "";
        }
        return score;
    }

    /**
     * @return the story_id
     */
    public String getStory_id() {
        return story_id;
    }

    public List<NovelTag> getTags() {
        return tags;
    }

    public void setTags(List<NovelTag> tags) {
        this.tags = tags;
    }

    /**
     * @return the theme_id
     */
    public String getTheme_id() {
        return theme_id;
    }

    public String getThemes() {
        return themes;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the total_price
     */
    public String getTotal_price() {
        return total_price;
    }

    /**
     * Null or empty total_price gives 0f. Otherwise Float.parseFloat runs, so "1.5" gives 1.5f.
     */
    public float getTotalprice() {
        if(TextUtils.isEmpty(total_price)){
            return 0f;
        }
        return Float.parseFloat(total_price);
    }

    public long getWords() {
        return words;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_limit_free(String is_limit_free) {
        this.is_limit_free = is_limit_free;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    /**
     * @param theme_id the theme_id to set
     */
    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setThemes(String themes) {
        this.themes = themes;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setWords(long words) {
        this.words = words;
    }

    /**
     * @param total_price
     *            the total_price to set
     */
    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    /**
     * Hashes only story_id, matching equals, so sets and maps treat two beans for the same story
     * as one. story_id must be non-null before hashing.
     */
    @Override
    public int hashCode() {
        return story_id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class comparison means a subclass instance never equals a NovelListBean.
        if (getClass() != obj.getClass())
            return false;
        NovelListBean other = (NovelListBean) obj;
        if (!story_id.equals(other.story_id))
            return false;
        return true;
    }

    /**
     * Returns 1, the same value NovelSearchBean reports.
     */
    @Override
    public int getSearchType() {
        return 1;
    }

    /**
     * Only finish == 2 counts as finished; 1 and any other value read as not finished.
     */
    public boolean isFinish() {
        return finish == 2;
    }
}
