/*
 * Holds one recommended comic with a theme id, cover, title, chapter count, author avatar and
 * title, comic id, description, remark and a collection count. equals and hashCode both rest on
 * comic_id alone, so collections treat two beans for the same comic as one item. Every other field
 * is ignored for identity.
 */
package com.solmetec.mkz.bean;

/**
 * 推荐实体类
 */

public class RecommendComicBean {
    private String theme_id;
    private String cover;
    private String title;
    private int chapter_num;
    private String author_avatar;
    private String author_title;
    private int comic_id;
    private String description;
    private String remark;
    /**
     * The field itself is named getCollectionCount, so its accessors come out as
     * getGetCollectionCount and setGetCollectionCount.
     */
    private int getCollectionCount;

    @Override
    public boolean equals(Object o) {
        // An object that is not a RecommendComicBean, including null, gives false. Otherwise only
        // comic_id decides, so two beans with comic_id 12 and different titles are equal.
        if (o instanceof RecommendComicBean) {
            RecommendComicBean bean = (RecommendComicBean) o;
            if (comic_id == bean.getComic_id())
                return true;
            else
                return false;
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Using comic_id as the hash matches equals. In the example above both beans hash to 12,
        // and contains or remove on a List or HashSet finds either one through the other.
        return comic_id;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public int getComic_id() {
        return comic_id;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public int getGetCollectionCount() {
        return getCollectionCount;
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

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGetCollectionCount(int getCollectionCount) {
        this.getCollectionCount = getCollectionCount;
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
