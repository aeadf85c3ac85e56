/*
 * Kept page of ranking entries that carries no usable total.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

@Keep
public class NovelRankBeanNoCountResult implements PageData<NovelRankBean> {

    private List<NovelRankBean> list;

    private int count;

    @Override
    public int getCount() {
        // Always returns `Integer.MAX_VALUE`. The count written by `setCount` is not read anywhere
        // in this class.
        return Integer.MAX_VALUE;
    }

    @Override
    public List<NovelRankBean> getDataList(int count) {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDataList(List<NovelRankBean> list) {
        this.list = list;
    }

    public List<NovelRankBean> getDataList() {
        return list;
    }
}
