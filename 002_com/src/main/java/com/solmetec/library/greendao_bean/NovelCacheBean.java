/*
 * Holds one novel's cache entry for a user: book metadata plus a cache start time and an int cache
 * status taken from the STATUS_ constants. Both fill overloads copy the same ten metadata fields,
 * from NovelBean or NovelIntroBean. They also stamp uid from UserManager, using userId when set
 * and nickname otherwise. Equality and hashing combine uid and story_id, so the same book under
 * two owners gives two distinct entries. id, cacheTime and cacheStatus are left to the setters or
 * the full constructor.
 */
package com.solmetec.library.greendao_bean;

import android.text.TextUtils;

import com.solmetec.library.utils.UserManager;

import java.io.Serializable;

@SuppressWarnings("SpellCheckingInspection")
public class NovelCacheBean implements Serializable{
    /**
     * Values for cacheStatus, spaced ten apart after the first (5, 10, 20 up to 60); this class
     * stores them but never compares against them.
     */
    public final static int STATUS_PENDING = 5;//等待
    public final static int STATUS_CACHING = 10;//缓存中
    public final static int STATUS_FAILURE = 20;//缓存失败
    public final static int STATUS_COMPLETE = 30;//缓存完成
    public final static int STATUS_SUCCESS = 40;//缓存成功
    public final static int STATUS_STOP = 50;//缓存停止
    public final static int STATUS_START = 60;//开始缓存
    /**
     * Fixed so Java serialization does not derive a version from the class shape; changing it
     * makes instances serialized under the old value unreadable.
     */
    static final long serialVersionUID = 19564892298L;
    private Long id;
    private String uid;//用户标识
    private String story_id;
    private String author_id;
    private String title;
    private String cover;
    private String cover_lateral;
    private String theme_id;
    private String notice;
    private String frequency;
    private String finish;
    private String status;
    private long cacheTime;//缓存开始时间点
    /**
     * Holds one of the STATUS_ constants once set; its default 0 matches none of them.
     */
    private int cacheStatus;


    /**
     * Leaves every field null or zero; callers normally follow with a fill call.
     */
    public NovelCacheBean() {

    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so subclasses never compare equal.
        if (obj == null || NovelCacheBean.class != obj.getClass()) {
            return false;
        }
        // The uid comparison runs only when this entry's uid is non-null; a null uid skips
        // straight to story_id. story_id must be non-null here or the call throws
        // NullPointerException.
        NovelCacheBean that = (NovelCacheBean) obj;
        //如果帐号和小说Id相同，就认为是同一本书
        if (uid != null && !uid.equals(that.uid)) {
            return false;
        }
        return story_id.equals(that.story_id);
    }

    @Override
    public int hashCode() {
        // A null uid contributes 0, so the hash is then just story_id's hash; otherwise it is 31
        // times uid's hash plus story_id's hash, matching the fields equals compares.
        int result = uid != null ? uid.hashCode() : 0;
        return 31*result + story_id.hashCode();
    }


    /**
     * 从NovelBean 中填充相应的数据
     */

    public void fill(NovelBean novelBean) {
        // Overwrites the ten metadata fields from the source but leaves id, cacheTime and
        // cacheStatus untouched, so refilling an existing entry keeps its cache progress.
        this.author_id = novelBean.getAuthor_id();
        this.cover = novelBean.getCover();
        this.cover_lateral = novelBean.getCover_lateral();
        this.finish = novelBean.getFinish();
        this.frequency = novelBean.getFrequency();
        this.notice = novelBean.getNotice();
        this.status = novelBean.getStatus();
        this.story_id = novelBean.getStory_id();
        this.theme_id = novelBean.getTheme_id();
        this.title = novelBean.getTitle();
        // TextUtils.isEmpty treats null and zero-length alike, so without a userId the nickname
        // becomes the owner key; that key then takes part in equals and hashCode.
        if (TextUtils.isEmpty(UserManager.userId)) {
            this.uid = UserManager.nickname;
        } else {
            this.uid = UserManager.userId;
        }
    }

    public void fill(NovelIntroBean novelBean) {
        // Same field-for-field copy as fill(NovelBean), from the intro model;
        // NovelIntroBean.fill(NovelCacheBean) copies these same ten fields back, without uid.
        this.author_id = novelBean.getAuthor_id();
        this.cover = novelBean.getCover();
        this.cover_lateral = novelBean.getCover_lateral();
        this.finish = novelBean.getFinish();
        this.frequency = novelBean.getFrequency();
        this.notice = novelBean.getNotice();
        this.status = novelBean.getStatus();
        this.story_id = novelBean.getStory_id();
        this.theme_id = novelBean.getTheme_id();
        this.title = novelBean.getTitle();
        if (TextUtils.isEmpty(UserManager.userId)) {
            this.uid = UserManager.nickname;
        } else {
            this.uid = UserManager.userId;
        }
    }


    public String getAuthor_id() {
        return this.author_id;
    }

    public int getCacheStatus() {
        return this.cacheStatus;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public String getCover() {
        return this.cover;
    }

    public String getCover_lateral() {
        return this.cover_lateral;
    }

    public String getFinish() {
        return this.finish;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public Long getId() {
        return this.id;
    }

    public String getNotice() {
        return this.notice;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStory_id() {
        return this.story_id;
    }

    public String getTheme_id() {
        return this.theme_id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCover_lateral(String cover_lateral) {
        this.cover_lateral = cover_lateral;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Full constructor: sets every field, id and cache state included.
     */
    public NovelCacheBean(Long id, String uid, String story_id, String author_id,
            String title, String cover, String cover_lateral, String theme_id, String notice,
            String frequency, String finish, String status, long cacheTime, int cacheStatus) {
        this.id = id;
        this.uid = uid;
        this.story_id = story_id;
        this.author_id = author_id;
        this.title = title;
        this.cover = cover;
        this.cover_lateral = cover_lateral;
        this.theme_id = theme_id;
        this.notice = notice;
        this.frequency = frequency;
        this.finish = finish;
        this.status = status;
        this.cacheTime = cacheTime;
        this.cacheStatus = cacheStatus;
    }

}
