/*
 * Wraps one page of activity events together with a total count for the PageData interface.
 */
package com.solmetec.library.base.bean.moment;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

@Keep
public class UserActiveEventList implements PageData<UserActiveEvent>{

    private List<UserActiveEvent> list;
    private int count;

    @Override
    public int getCount() {
        return count;
    }

    /**
     * size is not used; the stored list is returned whole.
     */
    @Override
    public List<UserActiveEvent> getDataList(int size) {
        return list;
    }

    public List<UserActiveEvent> getList(){
        return list;
    }
}
