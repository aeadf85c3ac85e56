/*
 * One page of category novels, exposing a total count and the item list through `PageData`.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class NovelCategoryListBean implements PageData<NovelListBean> {

    private int count;
    private List<NovelListBean> list;

    @Override
    public int getCount() {
        return count;
    }

    /**
     * `curCount` is ignored, so every call returns the same stored list, which is null until
     * `setList` runs.
     */
    @Override
    public List<NovelListBean> getDataList(int curCount) {
        return list;
    }

    public List<NovelListBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<NovelListBean> list) {
        this.list = list;
    }
}
