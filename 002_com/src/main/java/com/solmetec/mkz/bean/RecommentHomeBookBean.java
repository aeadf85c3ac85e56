/*
 * Groups several ComicBeanNoCountResult blocks in one list alongside the trace data inherited from
 * XnBaseTraceInfoBean; the list is null until set.
 */
package com.solmetec.mkz.bean;

import com.solmetec.library.base.bean.sensors_data_utils.XnBaseTraceInfoBean;

import java.util.List;

public class RecommentHomeBookBean extends XnBaseTraceInfoBean {
    private List<ComicBeanNoCountResult> list;

    public List<ComicBeanNoCountResult> getList() {
        return list;
    }

    public void setList(List<ComicBeanNoCountResult> list) {
        this.list = list;
    }
}
