/*
 * One page of draw records backed by a single list; both the count and the data come from that
 * list.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.PageData;
import com.solmetec.mkz.bean.priority.DrawDiamondRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of draw records.
 */
public class DrawRecordResultBean implements PageData<DrawDiamondRecordInfo> {
    /**
     * Starts empty, so getCount is 0 before any list is set.
     */
    private List<DrawDiamondRecordInfo> list = new ArrayList<>();

    public void setList(List<DrawDiamondRecordInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count is the size of this page's list, not a total over all pages; a null list
        // counts as 0.
        return list == null ? 0 : list.size();
    }

    @Override
    public List<DrawDiamondRecordInfo> getDataList(int page) {
        // The page argument is ignored: the same list comes back for every page, and it is null
        // after setList(null).
        return list;
    }
}
