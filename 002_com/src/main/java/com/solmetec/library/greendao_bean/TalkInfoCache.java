/*
 * Holds one posted line of text. It records who posted it (uid, is_vip, avatar), where it appeared
 * (comicId, pageId), its content, creation time and color_type. The nine-argument constructor
 * copies each value into the field of the same name; getters and setters expose all fields.
 */
package com.solmetec.library.greendao_bean;

/**
 * A barrage line the user posted on a page, kept in table TALK_INFO_CACHE.
 */
public class TalkInfoCache {
    /**
     * Boxed Long, so the no-argument constructor leaves it null.
     */
    private Long id;
    private String uid;
    private String comicId;
    /**
     * A String here, while NovelChapterCacheInfo keeps pageId as an int, so values moved between
     * the two need converting.
     */
    private String pageId;
    private String content;
    /**
     * Stored as text, not a boolean; this class gives it no meaning.
     */
    private String is_vip;
    private String avatar;
    /**
     * Primitive long, 0 until set; nothing here fixes its unit.
     */
    private long createTime;
    private String color_type;

    public TalkInfoCache() {
    }

    /**
     * Seven of the nine arguments are Strings in a row (uid through avatar, then color_type), so a
     * swapped pair compiles without error. Keep the argument order equal to the field order.
     */
    public TalkInfoCache(Long id, String uid, String comicId, String pageId, String content, String is_vip, String avatar, long createTime, String color_type) {
        this.id = id;
        this.uid = uid;
        this.comicId = comicId;
        this.pageId = pageId;
        this.content = content;
        this.is_vip = is_vip;
        this.avatar = avatar;
        this.createTime = createTime;
        this.color_type = color_type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getColor_type() {
        return color_type;
    }

    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }

}
