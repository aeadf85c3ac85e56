/*
 * Wraps a list of ReadTicketBean as a PageData page whose count is Integer.MAX_VALUE. Its
 * getDataList(int) ignores the size, while getDataListSubList trims to it.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

public class ReadTicketBeanNoCountResult implements PageData<ReadTicketBean> {
    public ReadTicketBeanNoCountResult(List<ReadTicketBean> list) {
        this.list = list;
    }

    private List<ReadTicketBean> list;

    public void setDataList(List<ReadTicketBean> list) {
        this.list = list;
    }

    public List<ReadTicketBean> getDataList() {
        return list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public List<ReadTicketBean> getDataList(int size) {
        return list;
    }

    /**
     * Returns null for a null or empty list and the whole list when size exceeds its length.
     * Otherwise it returns a view of the first size items; e.g. 5 items and size 3 give items 0 to
     * 2.
     */
    public List<ReadTicketBean> getDataListSubList(int size) {
        if (ListUtils.isEmpty(list)) {
            return null;
        } else {
            if (size > list.size()) {
                return list;
            }
            return list.subList(0, size);
        }
    }

    public ReadTicketBeanNoCountResult() {
    }
}
