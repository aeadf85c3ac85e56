/*
 * Wraps related-recommendation beans. Every page gets the stored list, and getCount reports
 * Integer.MAX_VALUE, so the count never caps paging.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

/**
 * 小说相关推荐结果
 */
public class NovelRelatedResult implements PageData<NovelRelatedRecomBean> {

    private List<NovelRelatedRecomBean> list;

    @Override
    public List<NovelRelatedRecomBean> getDataList(int page) {
        return list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
}
