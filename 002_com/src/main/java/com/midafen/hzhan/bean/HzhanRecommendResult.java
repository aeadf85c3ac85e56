package com.midafen.hzhan.bean;

import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

/**
 * Collects one recommend response: posts, topics, adverts and a hot post result. It implements the
 * raw page data type over the posts alone, so only the post list drives counting and paging, while
 * the other parts are read through their own getters.
 */
public class HzhanRecommendResult implements PageData{

    public HzhanRecommendResult(){
        super();
    }

    /**
     * This is the only field that getCount and getDataList read.
     */
    List<HzhanPostBean> hzhanPostBeans;

    /**
     * The field name starts with a capital letter, and the setter assigns it without using this.
     */
    List<HZhanInfoBean> HZhanInfoBeans;

    private List<Advert> advert;

    HzhanHotPostResultBean hotPostResultBean;

    public List<Advert> getAdvert() {
        return advert;
    }

    public void setAdvert(List<Advert> advert) {
        this.advert = advert;
    }

    public void setHZhanInfoBeans(List<HZhanInfoBean> hZhanInfoBeans) {
        HZhanInfoBeans = hZhanInfoBeans;
    }

    public List<HZhanInfoBean> getHZhanInfoBeans() {
        return HZhanInfoBeans;
    }

    public List<HzhanPostBean> getHzhanPostBeans() {
        return hzhanPostBeans;
    }

    public void setHzhanPostBeans(List<HzhanPostBean> hzhanPostBeans) {
        this.hzhanPostBeans = hzhanPostBeans;
    }

    public HzhanHotPostResultBean getHotPostResultBean() {
        return hotPostResultBean;
    }

    public void setHotPostResultBean(HzhanHotPostResultBean hotPostResultBean) {
        this.hotPostResultBean = hotPostResultBean;
    }

    @Override
    public int getCount() {

        if (ListUtils.isNotEmpty(hzhanPostBeans)){
            return hzhanPostBeans.size();
        }

        return 0;
    }

    @Override
    public List getDataList(int index) {
        return hzhanPostBeans;
    }
}
