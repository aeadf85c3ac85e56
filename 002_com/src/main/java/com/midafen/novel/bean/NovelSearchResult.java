package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

/**
 * @Description: Book query returns data entity class
 */
@Keep
public class NovelSearchResult implements PageData<NovelSearchBean> {

    private List<NovelSearchBean> latest;//recommended novel list
    private List<NovelSearchBean> list; //search result novel list
    private int count; //Total

    public List<NovelSearchBean> getRecommendList() {
        return latest;
    }

    public void setList(List<NovelSearchBean> latest) {
        this.latest = latest;
    }

    public List<NovelSearchBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<NovelSearchBean> getDataList(int page) {//An empty first page falls back to the recommendation list
        // Later pages never fall back, so recommendations appear at most once. A null list on page
        // 2 or later is returned as null.
        return (page == 1 && ListUtils.isEmpty(list)) ? latest : list;
    }
}
