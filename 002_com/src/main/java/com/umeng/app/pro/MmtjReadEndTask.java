package com.umeng.app.pro;

import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.welsara.business.analytics.api.report.AnalyticsReporter;

/**
 * Runnable that reports the end of reading a comic with the time read, off the caller's thread.
 */
public class MmtjReadEndTask implements Runnable {
    private final MmtjData data;

    public MmtjReadEndTask(MmtjData data) {
        this.data = data;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportScene(data.getCid(), "comic", data.getBhv_data(), "read", data.getReadTime(), "1", null);
    }
}
