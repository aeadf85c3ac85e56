/*
 * Holds one novel hit from a search: story and chapter ids, title, author, cover, intro, word
 * count, and read, score and finish values. Score and read count are stored as server text and
 * parsed on request. getSearchType returns 1 for novel items. Unlike NovelListBean, it has no
 * equals or hashCode override, so instances compare by identity.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

@Keep
public class NovelSearchBean  implements SearchBean,Serializable {
    private String author_title;
    private String cover;
    private int finish;
    private String intro;
    private String read_count;
    private String score;
    private String start_chapter_id;
    private String story_id;
    private String theme_id;
    private String title;
    private long words;
    private String chapter_id;
    private String chapter_title;
    private String chapter_num;
    private String lastChapterId;
    private String lastChapterTitle;


    /**
     * An explicit no-argument constructor, so the bean can be built empty and filled through its
     * setters.
     */
    public NovelSearchBean() {

    }

    public String getAuthor_title() {
        return author_title;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public String getCover() {
        return cover;
    }

    public int getFinish() {
        return finish;
    }

    public String getIntro() {
        return intro;
    }

    public String getLastChapterId() {
        return lastChapterId;
    }

    public String getLastChapterTitle() {
        return lastChapterTitle;
    }

    /**
     * read_count is text; ParseUtils turns it into a long with 0L as the default.
     */
    public long getReadCount() {
        return ParseUtils.parseLong(read_count,0L);
    }

    /**
     * Parses score as an int with default 0, so "85" gives 85.
     */
    public int getScore() {
        return ParseUtils.parseIntOrDefault(score,0);
    }

    /**
     * Returns the raw score text, mapping null and empty to the empty string.
     */
    public String getScoreString() {
        if(TextUtils.isEmpty(score)){
            return "";
        }
        return score;
    }

    public String getStart_chapter_id() {
        return start_chapter_id;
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

    /**
     * Returns 1, the same value as NovelListBean.getSearchType.
     */
    @Override
    public int getSearchType() {
        return 1;
    }

    /**
     * True only when finish equals 2, so the unset value 0 reads as not finished.
     */
    public boolean isFinish() {
        return finish == 2;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_num(String chapter_num) {
        this.chapter_num = chapter_num;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public void setLastChapterTitle(String lastChapterTitle) {
        this.lastChapterTitle = lastChapterTitle;
    }

    /**
     * Takes the raw text; getReadCount parses it later.
     */
    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    /**
     * Stored as text; getScore parses it, and getScoreString returns it as given.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setStart_chapter_id(String start_chapter_id) {
        this.start_chapter_id = start_chapter_id;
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
