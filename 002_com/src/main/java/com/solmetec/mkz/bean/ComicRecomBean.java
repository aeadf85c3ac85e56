/*
 * Presents a count and a list of comics as PageData. The count is whatever setCount stored.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class ComicRecomBean implements PageData<ComicBean> {
    private int count;
    private List<ComicBean> list;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<ComicBean> getDataList(int popSize) {
        return list;
    }

    public List<ComicBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ComicBean> list) {
        this.list = list;
    }
}
