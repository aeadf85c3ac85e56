/*
 * Reports a novel reading event. execute passes the page and source fields held by the MmtjTask
 * base, the action "read", the read time and the chapter number to the AnalyticsReporter
 * singleton.
 */
package com.umeng.app.pro;

import com.welsara.business.analytics.api.report.AnalyticsReporter;
import com.solmetec.mkz.bean.mmtj.MmtjData;

/**
 * 小说阅读 mmtj 上报类
 */
public class MmtjReadReport extends MmtjTask {
    public MmtjReadReport(MmtjData data, String actionId, String actionName) {
        super(data, actionId, actionName);
    }

    @Override
    public void execute() {
        AnalyticsReporter.getInstance().reportItem(pageId, pageType, pageName, sourceId, extra,
                "read", mmtjData.getReadTime(), mmtjData.getChapterNum(), null);
    }
}
