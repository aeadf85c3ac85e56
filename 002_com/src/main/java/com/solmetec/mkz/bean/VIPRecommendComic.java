/*
 * Holds style, sort and a list of Advert records, with getters only. The fields are private with
 * no setters or constructor, so they stay null unless set by reflection.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.Advert;

import java.util.List;

@Keep
public class VIPRecommendComic {

    private String style;
    private String sort;
    private List<Advert> records;


    public String getStyle() {
        return style;
    }


    public String getSort() {
        return sort;
    }

    public List<Advert> getRecords() {
        return records;
    }


}
