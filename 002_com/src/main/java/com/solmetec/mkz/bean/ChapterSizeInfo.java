/*
 * Read-only pair of chapter id and size, both kept as strings; @Keep protects it from code
 * shrinking.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

@Keep
public class ChapterSizeInfo{
    private String chapter_id;
    private String size;

    public String getChapterId() {
        return chapter_id;
    }

    public String getSize() {
        return size;
    }
}
