/*
 * Paged list of ShakeBean. The list starts empty rather than null, and count has no setter in this
 * class.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ShakeBeanListResult implements PageData<ShakeBean> {

    private List<ShakeBean> list=new ArrayList<>();
    private int count;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<ShakeBean> getDataList(int type) {
        // The type argument is ignored, so both getDataList overloads return the same list.
        return list;
    }

    public void setDataList(List<ShakeBean> data) {
        this.list = data;
    }

    public List<ShakeBean> getDataList() {
        return list;
    }

}
