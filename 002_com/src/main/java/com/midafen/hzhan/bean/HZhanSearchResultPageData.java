package com.midafen.hzhan.bean;

import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

/**
 * Wraps one page of topic search results together with a count that callers set on their own.
 */
public class HZhanSearchResultPageData implements PageData<HZhanInfoBean> {

    /**
     * This field is only set through setCount. The no-argument and list constructors both leave it
     * at 0.
     */
    private int mCount;
    private List<HZhanInfoBean> mList;

    public HZhanSearchResultPageData(){}
    public HZhanSearchResultPageData(List<HZhanInfoBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public List<HZhanInfoBean> getDataList(int index) {
        return mList;
    }


    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public void setList(List<HZhanInfoBean> mList) {
        this.mList = mList;
    }
}
