package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of items as the list endpoints send it: the total count and the page's list.
 */
public class PageDataList<T> implements PageData<T> {
    private int count;
    private List<T> list = new ArrayList<>();

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public List<T> getDataList(int page) {
        return list;
    }

    public List<T> getDataList() {
        return list;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
