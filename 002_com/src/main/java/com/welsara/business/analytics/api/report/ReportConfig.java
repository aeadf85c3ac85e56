/*
 * Holds report settings built with chained setters on an instance from create(). AnalyticsReporter
 * keeps one instance, and mergeConfig copies each non-null field of another config into it. The
 * Boolean and Long fields are boxed so they stay null until set, which lets mergeFrom tell "unset"
 * apart from false or zero. Setting the timeout also pushes it to ReportTimeout.
 */
package com.welsara.business.analytics.api.report;

import com.umeng.app.pro.ReportTimeout;

public class ReportConfig {
    private String accountId;
    private String sessionId;
    /**
     * Unlike the other fields this starts non-null, so merging a config from create() always
     * overwrites the target's platform unless setPlatform(null) was called on the source.
     */
    private String platform = "andriod";
    private Boolean debugEnabled;
    private String serverUrl;
    private String channel;
    private String appVersion;
    private Boolean sampled;
    /**
     * AnalyticsReporter.setUp starts its config at 60.
     */
    private Long timeoutSeconds;

    /**
     * Private so instances come only from create().
     */
    private ReportConfig() {
    }

    /**
     * create config
     */
    public static ReportConfig create(){
        return new ReportConfig();
    }

    /**
     * log
     */
    public ReportConfig setDebugEnabled(boolean debugEnabled){
        this.debugEnabled = debugEnabled;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * channel.
     */
    public ReportConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * platform.
     */
    public ReportConfig setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    /**
     * setSessionId.
     */
    public ReportConfig setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * setAccountId.
     */
    public ReportConfig setAccountId(String pAccountId) {
        this.accountId = pAccountId;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * set appVersion.
     */
    public ReportConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * setServerUrl.
     */
    public ReportConfig setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * An unset flag becomes false on first read and stays stored. If this config is later the
     * source of mergeFrom, it then counts as set and copies false over.
     */
    public Boolean getSampled(){
        if (sampled == null) {
            sampled = false;
        }
        return sampled;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * setTimeoutSeconds.
     */
    public ReportConfig setTimeoutSeconds(long timeoutSeconds) {
        // Also forwards the value to ReportTimeout.getInstance().setTimeoutSeconds, so a merged timeout repeats that call too.
        this.timeoutSeconds = timeoutSeconds;
        ReportTimeout.getInstance().setTimeoutSeconds(timeoutSeconds);
        return this;
    }


    /**
     * setSampled.
     */
    public ReportConfig setSampled(Boolean sampled) {
        this.sampled = sampled;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Each non-null field of otherConfig overwrites this one through its setter; null fields leave
     * the current value, so merging can never clear a field. A null otherConfig throws on the
     * first field read.
     */
    public void mergeFrom(ReportConfig otherConfig) {
        // AnalyticsReporter counts itself configured only once both accountId and sessionId are
        // non-null, and a merge here can supply them.
        if (null != otherConfig.accountId) {
            setAccountId(otherConfig.accountId);
        }
        if (null != otherConfig.sessionId) {
            setSessionId(otherConfig.sessionId);
        }
        if (null != otherConfig.debugEnabled) {
            setDebugEnabled(otherConfig.debugEnabled);
        }
        if (null != otherConfig.platform) {
            setPlatform(otherConfig.platform);
        }
        if (null != otherConfig.appVersion) {
            setAppVersion(otherConfig.appVersion);
        }
        if (null != otherConfig.channel) {
            setChannel(otherConfig.channel);
        }
        if (null != otherConfig.timeoutSeconds) {
            setTimeoutSeconds(otherConfig.timeoutSeconds);
        }
        if (null != otherConfig.sampled) {
            setSampled(otherConfig.sampled);
        }
        if (null != otherConfig.serverUrl) {
            setServerUrl(otherConfig.serverUrl);
        }
    }
}
