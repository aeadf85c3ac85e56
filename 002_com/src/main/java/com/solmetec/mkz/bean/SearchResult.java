/*
 * Search response page: list holds the matching comics, latest holds recommendations, and count is
 * the total reported by the server, exposed through PageData.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

@Keep
public class SearchResult implements PageData<ComicBean>{
    private List<ComicBean> list;
    private int count;

    private List<ComicBean> latest;

    public List<ComicBean> getRecommendList() {
        return latest;
    }

    public void setList(List<ComicBean> list) {
        this.list = list;
    }

    public List<ComicBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<ComicBean> getDataList(int version) {
        // For version 1, an empty result list falls back to the recommendations, so a search with
        // no hits still shows latest; every other version returns list unchanged.
        if (version == 1) {
            if (ListUtils.isEmpty(list))
                return latest;
            else
                return list;
        }
        return list;
    }
}
