package com.midafen.hzhan.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

/**
 * Bundles the hot post list with its count summary. Only the post list is exposed through the page
 * data interface.
 */
public class HzhanHotPostResultBean implements PageData<HzhanPostBean> {
    HzhanHotPostCountBean hzhanHotPostCountBean;
    List<HzhanPostBean> hzhanPostBeans;

    public HzhanHotPostCountBean getHzhanHotPostCountBean() {
        return hzhanHotPostCountBean;
    }

    public List<HzhanPostBean> getHzhanPostBeans() {
        return hzhanPostBeans;
    }

    public void setHzhanHotPostCountBean(HzhanHotPostCountBean hzhanHotPostCountBean) {
        this.hzhanHotPostCountBean = hzhanHotPostCountBean;
    }

    public void setHzhanPostBeans(List<HzhanPostBean> hzhanPostBeans) {
        this.hzhanPostBeans = hzhanPostBeans;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<HzhanPostBean> getDataList(int index) {
        return hzhanPostBeans;
    }
}
