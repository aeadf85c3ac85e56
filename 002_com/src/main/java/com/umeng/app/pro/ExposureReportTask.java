/*
 * Sends exposure analytics as one report per parent book, each report carrying the comic ids of
 * its records. run first builds a map from parent book id to DataExposure over the list given at
 * construction. It then walks that map and hands each group's item ids, item types and behaviour
 * data to the shared AnalyticsReporter.
 */
package com.umeng.app.pro;

import com.welsara.business.analytics.api.report.AnalyticsReporter;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.base.bean.sensors_data_utils.DataExposure;
import com.solmetec.library.utils.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 曝光埋点上报。
 * <p>
 * 将待上报的曝光日志id列表按照所属的漫画id分组，然后循环上报每组日志。
 */
public class ExposureReportTask implements Runnable {
    //所有待上报的曝光日志
    private List<RecordComicBean> records;

    public ExposureReportTask(List<RecordComicBean> records) {
        this.records = records;
    }

    @Override
    public void run() {
        // A null or empty record list ends the task without reporting anything.
        if (ListUtils.isEmpty(records)) {
            return;
        }
        Map<String, DataExposure> exposureMap = new HashMap<>();
        //将待上报的曝光日志按照 漫画id 分组
        for (RecordComicBean record : records) {
            DataExposure dataExposure = exposureMap.get(record.getParentBookId());
            // The first record seen for a parent id creates the group and supplies its behaviour
            // data. Later records with the same id only add their comic ids, so their bhv data is
            // not used.
            if (dataExposure == null) {
                dataExposure = DataExposure.create();
                exposureMap.put(record.getParentBookId(), dataExposure);
                dataExposure.setBhvData(record.getBhv_data());
            }
            dataExposure.addComicId(record.getComicId());
        }

        if (exposureMap.isEmpty()) {
            return;
        }

        //循环每组日志并上报
        Set<String> keys = exposureMap.keySet();
        for (String key : keys) {
            DataExposure dataExposure = exposureMap.get(key);
            if (dataExposure != null) {
                // Groups are reported in HashMap iteration order, not in the order of the records.
                AnalyticsReporter.getInstance().reportData(dataExposure.itemIdList, dataExposure.itemTypeList, dataExposure.bhvData);
            }
        }
    }
}
