package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * The body text of one chapter, fetched from the url that the read check gives.
 */
@Keep
public class NovelChapterContent {
    private String content;

    public String getContent() {
        return content;
    }
}
