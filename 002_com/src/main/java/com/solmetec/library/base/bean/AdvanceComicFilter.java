/*
 * Pairs a comic's title with its id for early viewing. Two filters are equal exactly when their
 * ids match, so the title never affects set or map lookups.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * @Description 提前看的时候，漫画与漫画id 的bean
 */
@Keep
public class AdvanceComicFilter implements Serializable {
    private String comic_title;
    private String comic_id;

    public AdvanceComicFilter(String comic_title, String comic_id) {
        this.comic_title = comic_title;
        this.comic_id = comic_id;
    }

    /**
     * Equality needs the exact same runtime class, so a subclass instance never equals a plain
     * filter, even with the same id. comic_id must be non-null on this side, or the id comparison
     * throws.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        Class os = other.getClass();
        if (os == AdvanceComicFilter.class) {
            AdvanceComicFilter filter = (AdvanceComicFilter) other;
            if (this.comic_id.equals(filter.comic_id)) {
                return true;
            }
        }
        return false;
    }

    public String getComic_id() {
        return comic_id;
    }

    public String getComic_title() {
        return comic_title;
    }

    @Override
    public int hashCode() {
        return comic_id.hashCode();
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setComic_title(String comic_title) {
        this.comic_title = comic_title;
    }

    public AdvanceComicFilter() {
    }
}
