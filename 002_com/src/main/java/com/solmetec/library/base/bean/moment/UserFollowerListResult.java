/*
 * Holds one page of UserFollower entries and a total count for PageData.
 */
package com.solmetec.library.base.bean.moment;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

@Keep
public class UserFollowerListResult implements PageData<UserFollower>{

    private List<UserFollower> list;
    private int count;

    /**
     * size is ignored; the stored list is returned as is.
     */
    @Override
    public List<UserFollower> getDataList(int size){
        return list;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setList(List<UserFollower> list) {
        this.list = list;
    }
}
