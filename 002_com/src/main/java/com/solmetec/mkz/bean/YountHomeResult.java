/*
 * Wraps one list of comics as PageData. getDataList returns that list whatever type is passed, and
 * getCount always reports 0 whatever the list size.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class YountHomeResult implements PageData<ComicBean> {
    private List<ComicBean> list;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<ComicBean> getDataList(int type) {
        return list;
    }

    public void setList(List<ComicBean> list) {
        this.list = list;
    }
}
