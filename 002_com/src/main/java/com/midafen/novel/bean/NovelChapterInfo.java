package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;

/**
 * Chapter details: title, number and the "about" text shown when the body can't be read. When it
 * is made from a cached chapter, it keeps that cache row.
 */
@Keep
public class NovelChapterInfo {
    private String chapter_id;
    private String story_id;
    private String title;
    private String num;
    private String about;
    private transient NovelChapterCacheInfo novelChapterCacheInfo;

    public void fill(NovelChapterCacheInfo cached) {
        chapter_id = cached.getChapter_id();
        story_id = cached.getStory_id();
        title = cached.getTitle();
        num = String.valueOf(cached.getNumber());
        about = cached.getAbort();
        novelChapterCacheInfo = cached;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getAbout() {
        return about;
    }

    public NovelChapterCacheInfo getNovelChapterCacheInfo() {
        return novelChapterCacheInfo;
    }
}
