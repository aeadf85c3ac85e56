/*
 * Holds device details shared by every report. LocationReportTask sets network type, coordinates
 * and IP, AnalyticsReporter.setUp sets version to "2", and the whole object is passed to
 * BehaviorBean.from alongside ReportConfig.
 */
package com.welsara.business.analytics.api.report;

public class ReportContext {
    /**
     * Coordinates are stored as String.valueOf of the Location doubles, not as numbers.
     */
    private String longitude;
    private String latitude;
    private String netType;
    private String ip;
    private String version;

    public String getIp() {
        return ip;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNetType() {
        return netType;
    }

    public String getVersion() {
        return version;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
