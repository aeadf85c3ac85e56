/*
 * Recommended shake galleries plus adverts for PageData consumers. getDataList returns the same
 * list for any page, and getCount always returns 0 instead of reading a value from the response.
 */
package com.midafen.shake.bean;

import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class ShakeRecommendResult implements PageData<ShakeHomeBean> {

    /**
     * count : 0
     * list : [{"gallery_id":1,"shakeInfo":"摇科信息","otherUserInfo":"用户信息","shakeStatisticsInfo":"统计信息"}]
     */
    private List<ShakeHomeBean> list;
    private List<Advert> adverts;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<ShakeHomeBean> getDataList(int page) {
        // No constructor sets the list, so this returns null until setList or deserialization
        // fills it.
        return list;
    }

    public List<Advert> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<Advert> adverts) {
        this.adverts = adverts;
    }

    public List<ShakeHomeBean> getList() {
        return list;
    }

    public void setList(List<ShakeHomeBean> list) {
        this.list = list;
    }
}
