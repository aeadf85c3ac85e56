/*
 * Records the cache state of a single image page in one chapter for one user. create fills the
 * identity and image fields from a ChapterPage, and status takes the STATUS_* values.
 * toChapterPage converts back through a Gson JSON round trip. Equality is keyed on uid, comicId,
 * chapterId and pageId and handles null keys.
 */
package com.solmetec.library.greendao_bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

@Keep
public class ChapterCachePage {


    /** 缓存状态，等待缓存 */
    public static final int STATUS_WAITING = 0;
    /** 缓存状态，正在缓存 */
    public static final int STATUS_CACHING = 10;
    /** 缓存状态， 缓存失败*/
    public static final int STATUS_FAILURE = 20;
    /** 缓存状态，缓存成功 */
    public static final int STATUS_COMPLETE = 30;



    /**
     * Row id; create leaves it null.
     */
    private Long id;
    /** 用户的ID； 值为”visitor“则表示游客  */
    private String uid;
    /** 漫画ID */
    private String comicId;
    /** 章节ID */
    private String chapterId;
    /** 当前图片ID */
    @SerializedName(value = "page_id")
    private String pageId;
    /** 当前图片的连接ID */
    private String image;
    /** 图片的清晰度。 */
    private String imageQuality;

    /** 当前图片的缓存状态，值为 0,10,20,30 other. */
    private int status;

    /**
     * Full-state constructor that takes every field.
     */
    public ChapterCachePage(Long id, String uid, String comicId, String chapterId, String pageId, String image, String imageQuality, int status) {
        this.id = id;
        this.uid = uid;
        this.comicId = comicId;
        this.chapterId = chapterId;
        this.pageId = pageId;
        this.image = image;
        this.imageQuality = imageQuality;
        this.status = status;
    }

    public ChapterCachePage() {
    }

    /**
     * page must not be null, and an empty uid becomes "visitor". imageQuality is not set, and
     * status keeps its default 0, which equals STATUS_WAITING.
     */
    public static ChapterCachePage create(String uid, String comicId, String chapterId, ChapterPage page) {
        ChapterCachePage cachePage = new ChapterCachePage();
        cachePage.uid = TextUtils.isEmpty(uid) ? "visitor" : uid;
        cachePage.comicId = comicId;
        cachePage.chapterId = chapterId;
        cachePage.pageId = page.getPageId();
        cachePage.image = page.getImage();
        return cachePage;
    }


    /**
     * Serialises this object to JSON and parses the result as a ChapterPage, so only fields whose
     * JSON names match ChapterPage's mapping carry over; pageId is written under "page_id". Each
     * call builds a new Gson.
     */
    public ChapterPage toChapterPage() {
        Gson gson = new Gson();
        ChapterPage chapterPage = gson.fromJson(gson.toJson(this), ChapterPage.class);
        return chapterPage;
    }

    /**
     * Compares only the four identity keys and treats two nulls as equal; id, image, quality and
     * status are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChapterCachePage.class != obj.getClass()) {
            return false;
        }

        ChapterCachePage target = (ChapterCachePage) obj;
        return (uid != null ? uid.equals(target.uid) : target.uid == null) &&
                (comicId != null ? comicId.equals(target.comicId) : target.comicId == null) &&
                (chapterId != null ? chapterId.equals(target.chapterId) : target.chapterId == null) &&
                (pageId != null ? pageId.equals(target.pageId) : target.pageId == null);
    }

    /**
     * Hashes the same four keys as equals, using 0 for a null key.
     */
    @Override
    public int hashCode() {
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (comicId != null ? comicId.hashCode() : 0);
        result = 31 * result + (chapterId != null ? chapterId.hashCode() : 0);
        result = 31 * result + (pageId != null ? pageId.hashCode() : 0);
        return result;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageQuality(String imageQuality) {
        this.imageQuality = imageQuality;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getId() {
        return this.id;
    }

    public String getUid() {
        return this.uid;
    }

    public String getComicId() {
        return this.comicId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * Returns the stored quality only when image is empty or contains none of the three quality
     * markers; otherwise returns "". A null result also becomes "". Example: image
     * "a.jpg!page-800-x" gives "" even when imageQuality is set, while image "a.jpg" gives
     * imageQuality.
     */
    public String getImageQuality() {
        String quality = "";
        if (TextUtils.isEmpty(image)) {
            quality = imageQuality;
        } else if (!image.contains("!page-800-x") && !image.contains("!page-1000-x")
                && !image.contains("!page-1200-x")) {
            quality = imageQuality;
        }

        return TextUtils.isEmpty(quality) ? "" : quality;
    }

    public int getStatus() {
        return this.status;
    }

}
