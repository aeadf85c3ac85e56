/*
 * Serializable, so the trace stays with an item when it is serialized; the field name matches the
 * bhv_data key XnBaseTraceInfoJsonUtils fills.
 */
package com.solmetec.library.base.bean.sensors_data_utils;

import com.welsara.business.analytics.api.bean.BhvData;

/**
 * A server item carrying its recommendation trace.
 */
public class XnBaseTraceInfoBean implements java.io.Serializable {
    private BhvData bhv_data;

    public BhvData getBhv_data() {
        return bhv_data;
    }

    public void setBhv_data(BhvData bhv_data) {
        this.bhv_data = bhv_data;
    }
}
