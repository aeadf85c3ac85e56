/*
 * Page of limited-free novels, built with or without an initial list.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class NovelFreeBeanListResult implements PageData<NovelFreeBean> {
    private int count;
    private List<NovelFreeBean> list;

    public NovelFreeBeanListResult(List<NovelFreeBean> list) {
        this.list = list;
    }

    public NovelFreeBeanListResult() {
    }

    @Override
    public int getCount() {
        // Always returns `Integer.MAX_VALUE`; the value stored by `setCount` is never read here.
        return Integer.MAX_VALUE;
    }

    @Override
    public List<NovelFreeBean> getDataList(int count) {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDataList(List<NovelFreeBean> list) {
        this.list = list;
    }

    public List<NovelFreeBean> getDataList() {
        return list;
    }
}
