/*
 * Page of collected shakes for PageData consumers: deserialization fills count and list, and
 * getDataList returns the same list whatever page is asked for.
 */
package com.midafen.shake.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

public class ShakeCollectListResult implements PageData<ShakeCollectBean> {

    /**
     * count : 1
     * list : [{"gallery_id":1,"shakeInfo":"摇科信息","otherUserInfo":"用户信息","shakeStatisticsInfo":"统计信息"}]
     */

    private int count;
    private List<ShakeCollectBean> list;

    public ShakeCollectListResult() {
        // Starting with an empty list keeps getDataList from returning null when the response has
        // no list, because Gson keeps constructor-set values for absent fields.
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<ShakeCollectBean> getDataList(int page) {
        return list;
    }

    public void setDataList(List<ShakeCollectBean> list) {
        this.list = list;
    }


    public List<ShakeCollectBean> getDataList() {
        return list;
    }
}
