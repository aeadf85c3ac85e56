package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * A novel offered by the "read a recommended novel" task.
 */
@Keep
public class RecomNovelTaskBean {
    private String story_id;
    private String title;

    public String getStory_id() {
        return story_id;
    }
}
