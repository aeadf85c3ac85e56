/*
 * Holds one page of comics with a total count. getDataList returns the same list whatever limit is
 * passed, and the list starts out empty rather than null.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.sensors_data_utils.XnBaseTraceInfoBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ComicBeanListResult extends XnBaseTraceInfoBean implements PageData<ComicBean> {

    private int count;
    private List<ComicBean> list=new ArrayList<>();

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<ComicBean> getDataList(int limit) {
        return list;
    }

    public void setDataList(List<ComicBean> list) {
        this.list = list;
    }

    public List<ComicBean> getDataList(){
        return list;
    }
}
