/*
 * Gives a ComicBean page and its total count to PageData users.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.PageData;
import android.support.annotation.Keep;

import com.solmetec.library.base.bean.ComicBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ComicBeanListResult implements PageData<ComicBean>{

    private int count;
    /**
     * Starting as an empty list means a response with no list key still returns a non-null list.
     */
    private List<ComicBean> list = new ArrayList<>();

    @Override
    public int getCount() {
        return count;
    }

    /**
     * type is ignored; both getDataList forms return the same list object.
     */
    @Override
    public List<ComicBean> getDataList(int type) {
        return list;
    }

    public void setDataList(List<ComicBean> list) {
        this.list = list;
    }

    public List<ComicBean> getDataList() {
        return list;
    }
}
