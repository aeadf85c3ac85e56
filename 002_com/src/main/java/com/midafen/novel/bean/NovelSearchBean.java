/*
 * Holds one novel entry as plain getter and setter fields so that search results can carry it as a
 * single object. Implementing Serializable lets an instance go through Java serialization, for
 * example as an Intent or Bundle extra, and @Keep stops code shrinking from removing or renaming
 * the class. The static converter builds an instance from a NovelListBean, so list entries and
 * search entries can share this type. No field is checked: strings are null and the numeric fields
 * words and finish are 0 until something sets them.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * @Description: Book bean data class
 */
@Keep
public class NovelSearchBean implements Serializable {
    private String story_id;   //novel id
    /**
     * chapter_id, start_chapter_id, chapter_num and chapter_title are filled only through their
     * setters; convertToNovelSearchBean leaves all four null.
     */
    private String chapter_id;
    private String start_chapter_id;
    private String title;    //book title
    private String cover;    //book cover map
    private String author_title; //Author
    private String chapter_num;
    private String chapter_title;
    private long words;         //word count
    private String intro;   //introduction
    private int finish;
    private String theme_id;// novel topic id

    /**
     * Convert from NovelListBean to this class
     **/
    public static NovelSearchBean convertToNovelSearchBean(@NonNull NovelListBean novelListBean) {
        // Copies eight fields one by one from the source bean: story id, title, cover, author,
        // words, intro, finish and theme id. Each value is passed through as returned, with no
        // null or range check. A field added here later also needs a matching getter on
        // NovelListBean.
        NovelSearchBean novelSearchBean = new NovelSearchBean();
        novelSearchBean.setStory_id(novelListBean.getStory_id());
        novelSearchBean.setTitle(novelListBean.getTitle());
        novelSearchBean.setCover(novelListBean.getCover());
        novelSearchBean.setAuthor_title(novelListBean.getAuthor_title());
        novelSearchBean.setWords(novelListBean.getWords());
        novelSearchBean.setIntro(novelListBean.getIntro());
        novelSearchBean.setFinish(novelListBean.getFinish());
        novelSearchBean.setTheme_id(novelListBean.getTheme_id());
        return novelSearchBean;
    }


    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getStart_chapter_id() {
        return start_chapter_id;
    }

    public void setStart_chapter_id(String start_chapter_id) {
        this.start_chapter_id = start_chapter_id;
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

    public String getAuthor_title() {
        return author_title;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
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

    public long getWords() {
        return words;
    }

    public void setWords(long words) {
        this.words = words;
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

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }
}
