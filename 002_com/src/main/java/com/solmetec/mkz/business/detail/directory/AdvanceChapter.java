/*
 * Bean naming a chapter and its comic by id; it has only getters and @Keep.
 */
package com.solmetec.mkz.business.detail.directory;

import android.support.annotation.Keep;

@Keep
public class AdvanceChapter {
    /**
     * 章节id
     **/
    String chapter_id;
    /**
     * 漫画id
     **/
    String comic_id;

    public String getChapter_id() {
        return chapter_id;
    }

    public String getComic_id() {
        return comic_id;
    }

}
