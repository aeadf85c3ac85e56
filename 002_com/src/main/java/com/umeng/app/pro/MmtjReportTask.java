/*
 * Runnable that reports the held data's cid as an analytics event with fixed arguments when it
 * runs. The data is captured at construction and must be non-null by the time run is called.
 */
package com.umeng.app.pro;

import com.welsara.business.analytics.api.report.AnalyticsReporter;
import com.solmetec.mkz.bean.mmtj.MmtjData;

/**
 * 数据上报
 */

public class MmtjReportTask implements Runnable {

    private MmtjData data;

    public MmtjReportTask(MmtjData data) {
        this.data = data;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportSelfHold(data.getCid(), "comic", "", null, "tip", "1", "1", null);
    }
}
