package com.midafen.hzhan.bean;

import com.solmetec.library.base.bean.HZhanInfoBean;

import java.util.List;

/**
 * Communities found by a search, with the total count.
 */
public class HZhanSearchResultBean {
    private long count;
    private List<HZhanInfoBean> list;

    public long getCount() {
        return count;
    }

    public List<HZhanInfoBean> getList() {
        return list;
    }
}
