/*
 * Fills the ReportContext shared by AnalyticsReporter with device details from SensorsDataAPI:
 * always the network type, plus coordinates and IP when available. AnalyticsReporter.setUp submits
 * it to its dispatcher.
 */
package com.welsara.business.analytics.api.report;

import android.location.Location;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class LocationReportTask implements Runnable {

    @Override
    public void run() {
        ReportContext reportContext = AnalyticsReporter.getInstance().getReportContext();
        reportContext.setNetType(SensorsDataAPI.sharedInstance().getNetType());

        Location location = SensorsDataAPI.sharedInstance().getPhoneLocation();
        // With no location, latitude and longitude keep their prior values.
        if (location != null) {
            reportContext.setLatitude(String.valueOf(location.getLatitude()));
            reportContext.setLongitude(String.valueOf(location.getLongitude()));
        }

        String ip = SensorsDataAPI.sharedInstance().getPhoneIp();
        // A null or empty IP leaves the stored ip unchanged.
        if (ip != null && !"".equals(ip)) {
            reportContext.setIp(ip);
        }
    }
}
