/*
 * Holds one chapter of a novel. It bundles the chapter's identity (row id, story_id, chapter_id),
 * its position (number, pageId), its price, type, VIP and URL strings, its text in content, and
 * its cache bookkeeping (cacheStatus, memorySize). The 14-argument constructor copies every value
 * into the field of the same name, and each field has a getter and setter.
 */
package com.solmetec.library.greendao_bean;

/**
 * 小说章节缓存信息表bean: one chapter of a novel queued for or kept in the offline cache.
 * cacheStatus 50 means the chapter text is stored, 0 not queued, 10 being fetched.
 */
public class NovelChapterCacheInfo {
    /**
     * Boxed Long, null on a new object; the other ids are strings.
     */
    private Long id;
    private String story_id;
    private String chapter_id;
    private String title;
    /**
     * The int fields (number, pageId, cacheStatus, memorySize) all default to 0 with the
     * no-argument constructor.
     */
    private int number;
    private int pageId;
    /**
     * Price and is_vip are kept as text; nothing here parses or validates them.
     */
    private String price;
    private String type;
    private String is_vip;
    private String url;
    /**
     * Can hold the chapter's full text, so one object may be large.
     */
    private String content;
    private String abort;
    private int cacheStatus;
    private int memorySize;

    public NovelChapterCacheInfo() {
    }

    /**
     * Arguments run in the same order as the fields. Many neighbours share a type (price, type,
     * is_vip, url, content and abort are all String; pageId and number are both int), so passing
     * two of them in swapped order still compiles and silently stores them in the wrong fields.
     */
    public NovelChapterCacheInfo(Long id, String story_id, String chapter_id, String title, int number, int pageId,
            String price, String type, String is_vip, String url, String content, String abort, int cacheStatus,
            int memorySize) {
        this.id = id;
        this.story_id = story_id;
        this.chapter_id = chapter_id;
        this.title = title;
        this.number = number;
        this.pageId = pageId;
        this.price = price;
        this.type = type;
        this.is_vip = is_vip;
        this.url = url;
        this.content = content;
        this.abort = abort;
        this.cacheStatus = cacheStatus;
        this.memorySize = memorySize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAbort() {
        return abort;
    }

    public void setAbort(String abort) {
        this.abort = abort;
    }

    public int getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public int getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }
}
