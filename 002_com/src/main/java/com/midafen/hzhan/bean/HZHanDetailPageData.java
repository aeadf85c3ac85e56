/*
 * Holds a list of posts for page-based loading. getCount always reports 0, and getDataList ignores
 * its index and returns the stored list.
 */
package com.midafen.hzhan.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class HZHanDetailPageData implements PageData<HzhanPostBean> {
    List<HzhanPostBean> mList;
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<HzhanPostBean> getDataList(int index) {
        return mList;
    }

    public void setList(List<HzhanPostBean> mList) {
        this.mList = mList;
    }
}
