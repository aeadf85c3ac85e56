/*
 * Holds the basic details of one novel or comic: id, title, cover, author fields, counts, status
 * and a follow flag. Most fields are only read through getters, and a few have setters. Identity
 * rests on book_id: two beans with the same non-empty id are equal and hash alike, so they
 * collapse into one entry in sets and map keys. Beans without an id only equal themselves.
 */
package com.solmetec.library;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.utils.StringUtils2;

import java.io.Serializable;

/**
 * Name:小说/漫画的基础信息.
 * <p>
 */
@Keep
public class BookBean implements Serializable {
    /**
     * Compares by book_id only when this bean's own id is non-empty per TextUtils.isEmpty, meaning
     * not null and not length 0. For example, two beans with id "42" are equal even if their
     * titles differ. A bean whose own id is null or empty falls back to Object identity, as does
     * any non-BookBean argument. A BookBean argument with a null id never matches a non-empty id
     * here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BookBean) {
            if (!TextUtils.isEmpty(book_id)) {
                return book_id.equals(((BookBean) obj).book_id);
            }
        }
        return super.equals(obj);
    }

    /**
     * Mirrors equals by hashing the id string whenever equals would compare ids, so equal beans
     * land in the same hash bucket. Changing one of the two methods without the other breaks
     * HashMap and HashSet lookups.
     */
    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(book_id)) {
            return book_id.hashCode();
        }
        return super.hashCode();
    }

    /**
     * Key for equals and hashCode. If setBook_id changes it after the bean is inside a hash-based
     * collection, the bean stays filed under its old hash.
     */
    private String book_id;
    private String style;

    private String intro;//描述
    private String author_name;
    private String author_avatar;//作者头像
    private String author_title;

    // 没有作者头衔时退回作者名
    public String getAuthor_title() {
        if (StringUtils2.isEmpty(author_title)) {
            return author_name;
        }
        return author_title;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }


    private String title;
    private String cover;
    private int comic_count;
    private int collection_count;
    private int comment_count;
    /**
     * Starts as an empty string rather than null, so a bean built through its constructor returns
     * "" from getReason until a reason is assigned.
     */
    private String reason = "";//推荐理由
    private int position;

    public String getAuthor_id() {
        return author_id;
    }

    private String author_id;

    public int getStatus() {
        return status;
    }

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    private String feature;
    private String update_time;//更新时间

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * Local follow state, which stays false until setFollow changes it.
     */
    private boolean isFollow = false;

    public String getBook_id() {
        return book_id;
    }

    public String getStyle() {
        return style;
    }

    public String getIntro() {
        return intro;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getComic_count() {
        return comic_count;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getReason() {
        return reason;
    }

    public int getPosition() {
        return position;
    }

    public String getFeature() {
        return feature;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setComic_count(int comic_count) {
        this.comic_count = comic_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }
}
