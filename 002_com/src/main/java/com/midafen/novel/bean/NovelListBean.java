/*
 * Holds one novel entry for a list, keeping the server's flags as strings and giving each entry an
 * identity based only on story_id. Getters turn the "1"-style flags into booleans. Serializable
 * lets an entry be written as a whole object. @Keep stops shrinking tools from removing or
 * renaming the class.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;

@Keep
public class NovelListBean implements Serializable {
    /**
     * story_id is the only field that equals and hashCode use, so two entries with the same id
     * count as one novel in sets and maps.
     */
    private String story_id;

    private String title;
    private String cover;
    private String description;
    private String author_title;
    private String theme_id;
    private long words;

    /**
     * Kept as text; isVip reads only the exact string "1" as true.
     */
    private String is_vip;

    private String intro;//简介
    private String is_limit_free;
    private int finish;
    private String feature;
    private String frequency;
    private String copyright;//版权信息

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    /**
     * Null or empty flags return false early; otherwise only "1" is true, so values such as "0" or
     * "true" also give false.
     */
    public boolean isLimitFree() {
        if (TextUtils.isEmpty(is_limit_free)) {
            return false;
        }
        return "1".equals(is_limit_free);
    }

    public void setIs_limit_free(String is_limit_free) {
        this.is_limit_free = is_limit_free;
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

    public String getFeature() {
        return intro;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public long getWords() {
        return words;
    }

    public void setWords(long words) {
        this.words = words;
    }

    /**
     * "1".equals accepts a null argument, so an unset flag reads as not VIP without a separate
     * check.
     */
    public boolean isVip() {
        return "1".equals(is_vip);
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes exactly means an instance of a subclass never equals a NovelListBean,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NovelListBean NovelListBean = (NovelListBean) o;

        // Title, cover and every other field are ignored here, so entries with the same id but
        // different data are equal.
        return story_id.equals(NovelListBean.story_id);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal entries always give the same
        // hash.
        return story_id.hashCode();
    }
}
