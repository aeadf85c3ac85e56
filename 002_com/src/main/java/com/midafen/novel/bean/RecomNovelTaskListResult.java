/*
 * Holds a list of recommended-novel tasks and a separate total count, for PageData paging.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

/**
 * 小说推荐任务列表结果
 */
@Keep
public class RecomNovelTaskListResult implements PageData<RecomNovelTaskBean> {

    private int count;

    private List<RecomNovelTaskBean> list;

    public void setDataList(List<RecomNovelTaskBean> dataList) {
        this.list = dataList;
    }

    /**
     * Returns the stored count field, not the list size, so it can differ from the length of what
     * getDataList returns.
     */
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<RecomNovelTaskBean> getDataList(int page) {
        return list;
    }
}
