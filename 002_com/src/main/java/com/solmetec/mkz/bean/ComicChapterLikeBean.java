/*
 * Identifies a liked chapter by its chapter_id alone. equals and hashCode both use only this id,
 * so equal ids count as one entry in sets and maps.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class ComicChapterLikeBean implements Serializable {

    private String chapter_id;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ComicChapterLikeBean)) {
            return false;
        }
        ComicChapterLikeBean temp = (ComicChapterLikeBean) obj;
        // Requires both beans to have a non-null chapter_id. hashCode has the same need.
        return temp.chapter_id.equals(chapter_id);
    }

    public String getChapter_id() {
        return chapter_id;
    }

    @Override
    public int hashCode() {
        return chapter_id.hashCode();
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
}
