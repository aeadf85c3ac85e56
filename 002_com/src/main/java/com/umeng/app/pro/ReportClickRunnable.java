/*
 * Holds an MmtjData item so a click on it can be reported from whichever thread runs it, sent as a
 * comic click scene event with the item's cid and behaviour data.
 */
package com.umeng.app.pro;

import com.welsara.business.analytics.api.report.AnalyticsReporter;
import com.solmetec.mkz.bean.mmtj.MmtjData;

public class ReportClickRunnable implements Runnable {
    private MmtjData mmtjData;

    public ReportClickRunnable(MmtjData mmtjData) {
        this.mmtjData = mmtjData;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportScene(this.mmtjData.getCid(), "comic", this.mmtjData.getBhv_data(), "click", "1", "1", null);
    }
}
