/*
 * Serializable model of one shake gallery in a user's list, carrying its id, owner, title, cover,
 * status and counts plus two local flags for selection and ownership. Equality and hash code both
 * use only gallery_id, so two instances with the same id match in sets, maps and list lookups
 * whatever their other fields hold.
 */
package com.midafen.shake.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MyShakeBean implements Serializable {

    /**
     * gallery_id : 1
     * uid : 12
     * title : 标题
     * cover : 封面图
     * status : 状态
     * collection_count : 50
     * page_count:页数
     * isChoose 是否选中  true选中 false取消 默认是false
     * isMyShake : 是否是我的摇
     */

    private String gallery_id;
    private String uid;
    private String title;
    private String cover;
    private String status;
    /**
     * Local selection flag, false until setChoose is called; it is left out of toString and
     * equality.
     */
    private boolean isChoose = false;
    private String collection_count;
    private String page_count;

    public boolean isMyShake() {
        return isMyShake;
    }

    public void setMyShake(boolean myShake) {
        isMyShake = myShake;
    }

    /**
     * Local flag marking the gallery as the user's own; it defaults to false and, like isChoose,
     * plays no part in equality.
     */
    private boolean isMyShake = false;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }


    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        // A null or empty title is returned as an empty string, so callers can use the result
        // without a null check.
        if (TextUtils.isEmpty(title)) {
            return "";
        } else {
            return title;
        }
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MyShakeBean{" +
                "gallery_id='" + gallery_id + '\'' +
                ", uid='" + uid + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", status='" + status + '\'' +
                ", collection_count='" + collection_count + '\'' +
                ", page_count='" + page_count + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Classes are compared exactly, so a subclass instance never equals a MyShakeBean, even
        // with the same id.
        if (obj == null || obj.getClass() != MyShakeBean.class) {
            return false;
        }
        // Two beans are equal exactly when their gallery_id strings are equal; for example, two
        // entries with id "1" and different titles are equal.
        return getGallery_id().equals(((MyShakeBean) obj).gallery_id);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, which keeps the hashCode contract for HashSet and
        // HashMap.
        return gallery_id.hashCode();
    }
}
