/*
 * Serializable bean for one advance coupon that a user holds for a comic: star level, coupon id,
 * comic id, title and creation time.
 */
package com.solmetec.mkz.business.detail.directory;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ComicAdvance implements Serializable {
    /**
     * 星标等级 1-5
     **/
    int level;
    String advance_id;
    String comic_id;
    String title;
    String create_time;

    /**
     * ForeStallDialogFragment uses this level minus one as an index into its five labels, so a
     * value outside 1–5 throws there.
     */
    public int getLevel() {
        return level;
    }

    public String getAdvance_id() {
        return advance_id;
    }

    public String getComic_id() {
        return comic_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAdvance_id(String advance_id) {
        this.advance_id = advance_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
