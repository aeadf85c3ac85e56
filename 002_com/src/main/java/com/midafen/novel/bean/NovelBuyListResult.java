/*
 * Page of `NovelBuyBean` items: `getCount` returns the stored total and `getDataList` ignores
 * `curCount`.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class NovelBuyListResult implements PageData<NovelBuyBean> {

    private List<NovelBuyBean> list;

    private int count;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<NovelBuyBean> getDataList(int curCount) {
        return list;
    }
}
