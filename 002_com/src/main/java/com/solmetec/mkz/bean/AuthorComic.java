/*
 * Comic entry kept as strings from the data source, with read count and score parsed to numbers on
 * demand; @Keep keeps the class from being removed or renamed by code shrinking.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;

@Keep
public class AuthorComic{
    private String chapter_num;
    private String collection_count;
    private String comic_id;
    private String cover;
    private String feature;
    private String frequency;
    private String read_count;
    private String score;
    private String theme_id;
    private String title;

    public String getChapterNum() {
        return chapter_num;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public String getComicId() {
        return comic_id;
    }

    public String getCover() {
        return cover;
    }

    public String getFeature() {
        return feature;
    }

    public String getFrequency() {
        return frequency;
    }

    /**
     * A value that cannot be parsed falls back to 0, the default passed to ParseUtils.
     */
    public int getReadCount() {
        return ParseUtils.parseIntOrDefault(read_count,0);
    }

    /**
     * For example "8.5" gives 8.5f; a value that cannot be parsed gives the 0F default.
     */
    public float getScore(){
        return  ParseUtils.parseFloatOrDefault(score,0F);
    }

    public String getThemeId() {
        return theme_id;
    }

    public String getTitle() {
        return title;
    }

    public void setChapterNum(String chapter_num) {
        this.chapter_num = chapter_num;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public void setComicId(String comic_id) {
        this.comic_id = comic_id;
    }

    /**
     * The parameter is called avatar, but it sets the cover field.
     */
    public void setCover(String avatar) {
        this.cover = avatar;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Stores the number back as text, so getReadCount parses it again; 12 is stored as "12".
     */
    public void setReadCount(int read_count) {
        this.read_count = String.valueOf(read_count);
    }

    public void setScore(float score) {
        this.score = String.valueOf(score);
    }

    public void setThemeId(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
