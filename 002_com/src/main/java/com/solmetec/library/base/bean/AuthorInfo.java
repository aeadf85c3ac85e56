/*
 * Describes an author with avatar, title, uid, comic total and comic list. The flag methods read
 * string codes: identify "1" marks identity, and vip_type "1" or "2" marks the two VIP grades,
 * with no end time checked.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class AuthorInfo implements Serializable {
    private String avatar; //头像
    private String comic_total;//漫画数量

    public List<ComicBean> getComicList() {
        return comic_list;
    }

    /**
     * Only the exact string "2" counts. Null or any other value gives false, and unlike
     * BaseUserFundInfo no expiry time is compared.
     */
    public boolean isBlackGoldVip() {
        return TextUtils.equals(vip_type, "2");
    }

    private List<ComicBean> comic_list;
    private String identify;
    private String uid;
    private String title;

    public String getAvatar() {
        return avatar;
    }

    public boolean isIdentity() {
        return "1".equals(identify);
    }

    public String getComicTotal() {
        return comic_total;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    private int comic_count;
    private String vip_type;

    public int getComic_count() {
        return comic_count;
    }

    public void setComic_count(int comic_count) {
        this.comic_count = comic_count;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public boolean isPtGoldVip() {
        return TextUtils.equals(vip_type, "1");
    }


}
