/*
 * Holds a page of ReadTicket items with a count and a comic id, for the PageData contract.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ReadTicketListResult implements PageData<ReadTicket> {

    private List<ReadTicket> list;
    private int count;
    private String comicId;

    public String getComicId() {
        return comicId;
    }

    public int getCount() {
        return count;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDataList(List<ReadTicket> list){
        this.list=list;
    }


    /**
     * Ignores action and returns the stored list itself, which is null until setDataList is
     * called.
     */
    @Override
    public List<ReadTicket> getDataList(int action) {
        return list;
    }
}
