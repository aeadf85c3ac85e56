/*
 * Kept page of collected novels, holding a total count and the list of items.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

@Keep
public class NovelCollectBeanListResult implements PageData<NovelCollectBean> {
    private int count;
    /**
     * Starts as an empty list, so `getDataList` returns non-null unless `setDataList` was given
     * null.
     */
    private List<NovelCollectBean> list = new ArrayList<>();

    @Override
    public int getCount() {
        return count;
    }

    /**
     * The argument is ignored; both `getDataList` overloads return the same stored list.
     */
    @Override
    public List<NovelCollectBean> getDataList(int count) {
        return list;
    }

    public void setDataList(List<NovelCollectBean> list) {
        this.list = list;
    }

    public List<NovelCollectBean> getDataList() {
        return list;
    }
}
