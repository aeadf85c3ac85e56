/*
 * Kept entry in a novel ranking. The story id, title, author, cover, intro and theme ids are
 * strings. The amount, chapter, collection, read and word counts are longs. Values are read back
 * exactly as set; nothing here computes or validates them.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

@Keep
public class NovelRankBean {
    /**
     * Every numeric stat is a primitive long, so an unset one reads as 0 rather than null.
     */
    private long   amount;
    private String author_title;
    private long   chapter_num;
    private long   collection_count;
    private String cover;
    private String intro;
    private long   read_count;
    /**
     * The story id is a string, so compare it with `equals`, not `==`.
     */
    private String story_id;
    /**
     * Kept as a string, the form that `NovelLabelHelper.getThemeNameList` and `getFirstThemeName`
     * take when turning comma-separated ids into names.
     */
    private String theme_id;
    private String title;
    private long   words;

    public long getAmount() {
        return amount;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public long getChapter_num() {
        return chapter_num;
    }

    public long getCollection_count() {
        return collection_count;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public long getRead_count() {
        return read_count;
    }

    public String getStory_id() {
        return story_id;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getTitle() {
        return title;
    }

    public long getWords() {
        return words;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setChapter_num(long chapter_num) {
        this.chapter_num = chapter_num;
    }

    public void setCollection_count(long collection_count) {
        this.collection_count = collection_count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRead_count(long read_count) {
        this.read_count = read_count;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWords(long words) {
        this.words = words;
    }
}
