/*
 * Supplies recommended tasks and their total count to the PageData paging contract; getDataList
 * ignores the page number and returns the same stored list for every page.
 */
package com.solmetec.mkz.bean.task;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

@Keep
public class RecomTaskListResult implements PageData<RecomTask> {
    private int count;//任务总量
    private List<RecomTask> list;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<RecomTask> getDataList(int page) {
        return list;
    }

    public void setDataList(List<RecomTask> list) {
        this.list = list;
    }
}
