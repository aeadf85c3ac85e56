package com.midafen.hzhan.bean;

import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

/**
 * Carries a list of hot topics as page data. getCount always returns 0, and getDataList returns
 * the stored list whatever index is asked for.
 */
public class HotTopicResultBean implements PageData<HZhanInfoBean> {
    public HotTopicResultBean() {
        super();
    }

    private List<HZhanInfoBean> list;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<HZhanInfoBean> getDataList(int index) {
        return list;
    }

    public void setList(List<HZhanInfoBean> list) {
        this.list = list;
    }
}
