/*
 * Represents one image page of a cached chapter for one user, identified by uid, comicId,
 * chapterId and pageId through null-safe equals and hashCode. create fills only the identity and
 * image fields, so imageQuality starts null and status starts at 0, which is STATUS_WAITING.
 * toChapterPage converts the record to a ChapterPage by a JSON round trip.
 */
package com.solmetec.mkz.business.cache.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

/**
 * 章节图片信息bean
 *
 */
@Keep
public class ChapterCachePage {

    /**
     * Page download states kept in status; unlike the chapter-level states, waiting is 0, so a
     * newly built page already counts as waiting.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_CACHING = 10;
    public static final int STATUS_FAILURE = 20;
    public static final int STATUS_COMPLETE = 30;

    private Long id;
    private String uid; //用户的uid
    private String comicId;
    private String chapterId;
    @SerializedName("page_id")
    private String pageId;
    private String image;
    private String imageQuality;    //保存的图片质量
    private int status;

    public static ChapterCachePage create(String uid, String comicId, String chapterId, ChapterPage chapterPage) {
        ChapterCachePage cachePage = new ChapterCachePage();
        // An empty or null uid becomes "visitor", the same rule ChapterCacheInfo.create uses, so a
        // page and its chapter record share the same uid.
        cachePage.uid = TextUtils.isEmpty(uid) ? "visitor" : uid;
        cachePage.comicId = comicId;
        cachePage.chapterId = chapterId;
        cachePage.pageId = chapterPage.getPageId();
        cachePage.image = chapterPage.getImage();
        return cachePage;
    }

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageQuality() {
        return imageQuality;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ChapterPage toChapterPage() {
        Gson gson = new Gson();
        // Uses Gson's field names (so pageId is written as "page_id"). Only fields whose JSON
        // names match fields of ChapterPage reach the result, and any other field is dropped.
        String json = gson.toJson(this);
        return gson.fromJson(json, ChapterPage.class);
    }

    public void setImageQuality(String imageQuality) {
        this.imageQuality = imageQuality;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChapterCachePage that = (ChapterCachePage) o;

        // Each key field may be null on either side; two nulls count as equal, and a null on only
        // one side makes the pages unequal.
        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        if (comicId != null ? !comicId.equals(that.comicId) : that.comicId != null)
            return false;
        if (chapterId != null ? !chapterId.equals(that.chapterId) : that.chapterId != null)
            return false;
        return pageId != null ? pageId.equals(that.pageId) : that.pageId == null;

    }

    @Override
    public int hashCode() {
        // A null field adds 0 to the hash, which keeps it consistent with the null-safe equals.
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (comicId != null ? comicId.hashCode() : 0);
        result = 31 * result + (chapterId != null ? chapterId.hashCode() : 0);
        result = 31 * result + (pageId != null ? pageId.hashCode() : 0);
        return result;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
