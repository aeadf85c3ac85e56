/*
 * Holds one recommended comic on the home page: theme id, cover, title, remark, description,
 * chapter count, author avatar and title, comic id and collection count. Only getters and setters
 * exist, so all fields start null or 0. Unlike RecommendComicBean, it does not override equals or
 * hashCode, so two records for the same comicId stay distinct in sets and lists.
 */
package com.solmetec.mkz.bean;

/**
 * 首页推热荐
 */

public class RecomRecord {

    /**
     * theme_id is a String while comicId is an int, so the two ids cannot be compared directly.
     */
    private String theme_id;
    private String cover;
    private String title;
    private String remark;
    private String description;
    /**
     * chapter_num and collectionCount are ints that no method here updates or checks for negative
     * values.
     */
    private int chapter_num;
    private String author_avatar;
    private String author_title;
    /**
     * Field names mix underscore style (theme_id, chapter_num) with camel case (comicId,
     * collectionCount). Each getter and setter follows its field name as written, so renaming a
     * field changes its accessor names.
     */
    private int comicId;
    private int collectionCount;

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getComicId() {
        return comicId;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getRemark() {
        return remark;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setComicId(int comicId) {
        this.comicId = comicId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
