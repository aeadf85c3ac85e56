/*
 * Flat page of a user's shakes as parsed from the server: count and list are stored as given, and
 * getDataList returns the same list for any page. UserShakeListResult reads both to build its rows
 * of three.
 */
package com.midafen.shake.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

public class UserShakeResult implements PageData<MyShakeBean> {

    /**
     * count : 1
     */

    private int count;

    private List<MyShakeBean> list;

    public UserShakeResult() {
        // Starting with an empty list keeps getDataList from returning null when no list has been
        // set.
        list = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<MyShakeBean> getDataList(int page) {
        return list;
    }

    public List<MyShakeBean> getList() {
        return list;
    }


    public void setCount(int count) {
        this.count = count;
    }


    public void setDataList(List<MyShakeBean> list) {
        this.list = list;
    }


    public List<MyShakeBean> getDataList() {
        return list;
    }
}
