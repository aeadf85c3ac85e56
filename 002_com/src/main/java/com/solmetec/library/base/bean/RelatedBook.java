/*
 * Serializable holder for one collection returned in a search result, with its cover, title, ids,
 * a comic count and a list of ComicBean. The fields have no defaults, so getters return null or 0
 * until they are set.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索关键字后返回结果里的采集列表list
 */
@Keep
public class RelatedBook implements Serializable {

    private String book_cover;
    private String book_feature;
    private String book_id;
    private String book_title;
    private String book_uid;
    /**
     * comic_count is stored on its own and is not derived from comic_list, so the two values can
     * differ.
     */
    private int comic_count;
    /**
     * For Java serialization of a RelatedBook to succeed, this list and each ComicBean in it must
     * be serializable.
     */
    private List<ComicBean> comic_list;

    public String getBook_cover() {
        return book_cover;
    }

    public String getBook_feature() {
        return book_feature;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public String getBook_uid() {
        return book_uid;
    }

    public int getComic_count() {
        return comic_count;
    }

    public List<ComicBean> getComic_list() {
        return comic_list;
    }

    public void setBook_cover(String book_cover) {
        this.book_cover = book_cover;
    }

    public void setBook_feature(String book_feature) {
        this.book_feature = book_feature;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public void setBook_uid(String book_uid) {
        this.book_uid = book_uid;
    }

    public void setComic_count(int comic_count) {
        this.comic_count = comic_count;
    }


    public void setComic_list(List<ComicBean> comic_list) {
        this.comic_list = comic_list;
    }
}
