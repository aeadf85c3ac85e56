package com.welsara.business.analytics.api.report;

import android.content.Context;
import android.text.TextUtils;

import com.welsara.business.analytics.api.bean.BehaviorBean;
import com.welsara.business.analytics.api.bean.BhvData;
import com.welsara.business.analytics.api.bean.SceneIdInfo;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;
import com.umeng.app.pro.RecommendDataUploader;
import com.umeng.app.pro.ClickSceneRecorder;
import com.umeng.app.pro.ReportExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Singleton created by the holder class. initialize must run first, because config, reportContext
 * and dispatcher stay null until setUp.
 */
public class AnalyticsReporter {
    private static class InstanceHolder {
        private static AnalyticsReporter instance = new AnalyticsReporter();
    }

    private ReportExecutor dispatcher;
    private ReportConfig config;
    private ReportContext reportContext;
    private boolean initialized = false;
    private Context context;

    /**
     * Each call runs setUp again, which replaces config, reportContext and dispatcher and drops
     * any config merged before.
     */
    public static void initialize(Context context) {
        InstanceHolder.instance.context = context;
        InstanceHolder.instance.setUp();
    }

    /**
     * The flag turns true once both accountId and sessionId are non-null, and never turns false
     * again.
     */
    private void ensureConfigured() {
        if (initialized) {
            return;
        }
        if (config.getAccountId() == null) {
            return;
        }

        if (config.getSessionId() == null) {
            return;
        }

        initialized = true;
    }

    /**
     * Get this default singleton instance.
     *
     * @return singleton instance
     */
    public static AnalyticsReporter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Every setUp starts from a 60-second timeout and version "2".
     */
    private void setUp() {
        config = ReportConfig.create().setTimeoutSeconds(60L);
        reportContext = new ReportContext();
        reportContext.setVersion("2");
        dispatcher = new ReportExecutor();
        dispatcher.execute(new LocationReportTask());
    }

    private AnalyticsReporter() {
    }

    /**
     * for analytics report task
     */
    protected ReportContext getReportContext() {
        // Returns the live shared object, so LocationReportTask's writes show up in later reports.
        return reportContext;
    }

    /**
     * configuration.
     *
     * @param config configuration
     */
    public AnalyticsReporter mergeConfig(ReportConfig config) {
        this.config.mergeFrom(config);
        return this;
    }

    /**
     * report list of items.
     *
     * @param itemIds   List of item IDs.
     * @param itemType  List of item types。
     * @param sceneId   Operation scenario ID.
     * @param traceId   Request tracking ID.
     * @param traceInfo Request tracing information.
     * @param bhvType   Behavior type
     * @param bhvValue  Behavior value
     */
    public void reportItems(List<String> itemIds, List<String> itemType, String sceneId,
                            String traceId, Object traceInfo,
                            @SensorsAnalyticsBvhType String bhvType, String bhvValue,
                            String bhvCriterion, ReportCallback callback) {
        // A null itemIds throws here. An empty list still reaches dispatcher.execute with an empty
        // batch.
        int size = itemIds.size();
        ensureConfigured();
        List<BehaviorBean> behaviorBeans = new ArrayList<>(size);
        BehaviorBean commonBhvInfo = BehaviorBean.from(config, reportContext);
        // One timestamp in whole seconds for the whole batch, e.g. 12345678 ms gives "12345".
        String bhvTime = String.valueOf(System.currentTimeMillis() / 1000L);
        for (int i = 0; i < size; i++) {
            String itemId = itemIds.get(i);
            // Skipped items shrink the batch but keep i, so itemType stays aligned by position.
            if (!BehaviorBean.isAlphanumeric(itemId)) {
                continue;
            }
            String currentItemType = SensorsDataUtils.get(itemType, i);
            // Runs only for click, and only for index 0. If item 0 was skipped above, it does not
            // run.
            if ("click".equals(bhvType) && i == 0) {
                ClickSceneRecorder.getInstance().recordClick(itemIds.get(0), currentItemType, sceneId, traceId, traceInfo);
            }
            BehaviorBean behaviorBean = new BehaviorBean();
            behaviorBean.setItemId(itemIds.get(i));
            behaviorBean.setItemType(currentItemType);
            // With no sceneId, scene and trace data come from ClickSceneRecorder.getInstance() for this itemId. A null
            // sceneIdInfo is still passed on for the scene id.
            if (TextUtils.isEmpty(sceneId)) {
                SceneIdInfo sceneIdInfo = ClickSceneRecorder.getInstance().getScene(itemId);
                if (null != sceneIdInfo) {
                    behaviorBean.setTraceInfo(sceneIdInfo.getTraceInfo());
                    behaviorBean.setTraceId(ClickSceneRecorder.getInstance().getTraceId(sceneIdInfo));
                }
                behaviorBean.setSceneId(ClickSceneRecorder.getInstance().getSceneId(sceneIdInfo));
            } else {
                behaviorBean.setSceneId(sceneId);
            }
            // Trace id order: the looked-up id, then the traceId argument, then "selfhold".
            if (TextUtils.isEmpty(behaviorBean.getTraceId())) {
                behaviorBean.setTraceId(TextUtils.isEmpty(traceId) ? "selfhold" : traceId);
            }
            // A non-null traceInfo argument overrides looked-up trace info.
            if (null != traceInfo) {
                behaviorBean.setTraceInfo(traceInfo);
            }
            behaviorBean.setBhvType(bhvType);
            behaviorBean.setBhvTime(bhvTime);
            behaviorBean.setBhvValue(bhvValue);
            behaviorBean.setBhvCriterion(bhvCriterion);
            behaviorBean.handleCallback(callback);
            behaviorBean.mergeFrom(commonBhvInfo);
            behaviorBeans.add(behaviorBean);
        }
        RecommendDataUploader dataUploader = new RecommendDataUploader(behaviorBeans);
        dispatcher.execute(dataUploader);
    }

    /**
     * report to scene id.
     *
     * @param itemId   ID of the uploaded item.
     * @param itemType Type of data uploaded.
     * @param bhvData  Behavior data.
     * @param bhvType  Behavior type.
     * @param bhvValue Behavior value
     */
    public void reportScene(String itemId, @SensorsAnalyticsItemType String itemType,
                            BhvData bhvData, @SensorsAnalyticsBvhType String bhvType,
                            String bhvValue, String bhvCriterion, ReportCallback callback) {
        // A null bhvData leaves sceneId empty, so reportItems takes the lookup path.
        String sceneId = "";
        Object traceInfo = null;
        String traceId = "";
        if (null != bhvData) {
            sceneId = bhvData.getScene_id();
            traceInfo = bhvData.getTrace_info();
            traceId = bhvData.getTrace_id();
        }
        reportItems(Arrays.asList(itemId), Arrays.asList(itemType), sceneId, traceId, traceInfo,
                bhvType, bhvValue, bhvCriterion, callback);
    }

    /**
     * self-holding
     */
    public void reportSelfHold(String itemId, @SensorsAnalyticsItemType String itemType,
                               String sceneId, Object traceInfo,
                               @SensorsAnalyticsBvhType String bhvType, String bhvValue,
                               String bhvCriterion, ReportCallback callback) {
        // "selfhold" is used only when no trace id is found by lookup.
        itemId = nullToEmpty(itemId);
        itemType = nullToEmpty(itemType);
        reportItems(Arrays.asList(itemId), Arrays.asList(itemType), sceneId, "selfhold"
                , traceInfo, bhvType, bhvValue, bhvCriterion, callback);
    }

    /**
     * report item
     *
     * @param itemIds   Uploaded item id.
     * @param itemType  Uploaded data type.
     * @param sceneId   Scene ID.
     * @param traceId   Trace ID
     * @param traceInfo Trace information.
     * @param bhvType   Behavior type.
     * @param bhvValue  Behavior value
     */
    public void reportItem(String itemId, @SensorsAnalyticsItemType String itemType,
                           String sceneId, String traceId, Object traceInfo,
                           @SensorsAnalyticsBvhType String bhvType, String bhvValue,
                           String bhvCriterion, ReportCallback callback) {
        itemId = nullToEmpty(itemId);
        itemType = nullToEmpty(itemType);
        reportItems(Arrays.asList(itemId), Arrays.asList(itemType), sceneId, traceId, traceInfo,
                bhvType, bhvValue, bhvCriterion, callback);
    }

    /**
     * report exposure of items.
     *
     * @param callback Callback function.
     */
    public void reportExposure(List<String> itemIds, List<String> itemTypes, String sceneId, String traceId, Object traceInfo,
                               ReportCallback callback) {
        // Exposure always uses value "1" and criterion "1".
        reportItems(itemIds, itemTypes, sceneId, traceId, traceInfo,
                "exposure", "1", "1", callback);
    }

    /**
     * report with default
     */
    public void reportWithDefaults(List<String> itemIds, @SensorsAnalyticsItemType List<String> itemTypes,
                                   String sceneId, String traceId, Object traceInfo) {
        // Reports exposure with no callback.
        reportExposure(itemIds, itemTypes, sceneId, traceId, traceInfo, null);
    }

    /**
     * report data
     *
     * @param itemIds  Uploaded item ids.
     * @param itemType Type of data uploaded.
     * @param bhvData  Behavior data.
     */
    public void reportData(List<String> itemIds, List<String> itemType, BhvData bhvData) {
        // Same field extraction as reportScene, but reported as exposure.
        Object traceInfo = null;
        String sceneId = "";
        String traceId = "";
        if (null != bhvData) {
            traceInfo = bhvData.getTrace_info();
            sceneId = bhvData.getScene_id();
            traceId = bhvData.getTrace_id();
        }
        reportWithDefaults(itemIds, itemType, sceneId, traceId, traceInfo);
    }

    /**
     * Returns an empty string for null or empty input.
     */
    private String nullToEmpty(String param) {
        // Null and "" both come back as "". Any other string comes back unchanged.
        return !TextUtils.isEmpty(param) ? param : "";
    }

    /**
     * Set the thread pool which execute tasks.
     *
     * @param executor the executor
     */
    public void setExecutor(ExecutorService executor) {
        // Needs initialize first, because dispatcher is null before setUp.
        this.dispatcher.setExecutor(executor);
    }
}
