/*
 * Holds an author's uid, title, avatar, comic list and comic total as Gson reads them, exposing
 * them through getters only.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.ComicBean;

import java.util.List;

@Keep
public class AuthorInfo {

    private String uid;
    private String title;
    private String avatar;
    private List<ComicBean> comic_list;
    private String comic_total;
    private String identity;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<ComicBean> getComicList() {
        return comic_list;
    }

    public String getComicTotal() {
        return comic_total;
    }

    /**
     * True only for the exact string "1"; null or any other value reads as false.
     */
    public boolean isIdentity(){
        return "1".equals(this.identity);
    }
}
