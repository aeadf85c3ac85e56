/*
 * Holds a page of comic fans and the current user's own points. getUserScore parses my_active to
 * an int, with 0 as the fallback.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;

import java.util.List;

@Keep
public class ComicFansListResult {

    private String my_active;
    private List<ComicFans> list;

    public List<ComicFans> getList() {
        return list;
    }

    public int getUserScore() {
        return ParseUtils.parseIntOrDefault(my_active, 0);
    }

    public void setList(List<ComicFans> list) {
        this.list = list;
    }
}
