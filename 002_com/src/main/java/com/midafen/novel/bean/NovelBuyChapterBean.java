/*
 * Kept holder for a single chapter id string, read and written only through its getter and setter.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

@Keep
public class NovelBuyChapterBean {

    String chapter_id;

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
}
