package com.umeng.app.pro;

import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.welsara.business.analytics.api.report.AnalyticsReporter;

/**
 * Runnable that reports the start of reading a comic, off the caller's thread.
 */
public class MmtjReadStartTask implements Runnable {
    private final MmtjData data;

    public MmtjReadStartTask(MmtjData data) {
        this.data = data;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportScene(data.getCid(), "comic", data.getBhv_data(), "read", "1", "1", null);
    }
}
