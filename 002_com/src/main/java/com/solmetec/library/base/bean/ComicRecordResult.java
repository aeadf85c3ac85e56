/*
 * Holds one page of stored comic records with a count; addDataList puts a new batch in front of
 * the records already held.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.solmetec.library.greendao_bean.ComicRecordBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ComicRecordResult implements PageData<ComicRecordBean>{

    private int count;
    private List<ComicRecordBean> list=new ArrayList<>();

    public void addDataList(List<ComicRecordBean> list) {
        // Inserting at index 0 keeps the batch's own order ahead of the older records, e.g. [c]
        // plus [a,b] gives [a,b,c].
        this.list.addAll(0,list);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<ComicRecordBean> getDataList(int limit) {
        return list;
    }

    public void setDataList(List<ComicRecordBean> list) {
        this.list = list;
    }

    public List<ComicRecordBean> getDataList(){
        return list;
    }
}
