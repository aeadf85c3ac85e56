/*
 * Holds three advert lists, of which only the banner list is exposed through the paging interface,
 * which reports a count of 0.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.PageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoonBeanResult implements PageData<Advert>, Serializable {
    public List<Advert> otherAdverts;
    public List<Advert> bannerAdverts;
    public List<Advert> topicAdverts;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<Advert> getDataList(int page) {
        // Returns a copy, so callers can change it without touching bannerAdverts; bannerAdverts
        // must be non-null, because the ArrayList copy constructor throws on null.
        return new ArrayList<>(bannerAdverts);
    }
}
