/*
 * A comic label with a text title. getId parses the stored string id to an int, with 0 as the
 * fallback.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;

@Keep
public class ComicLabel {

    private String id;
    private String title;

    public int getId() {
        return ParseUtils.parseIntOrDefault(id, 0);
    }

    public String getTitle() {
        return title;
    }

}
