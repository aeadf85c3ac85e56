package com.umeng.app.pro;

import android.app.Activity;

import com.welsara.business.analytics.api.bean.SceneIdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, for behaviour reports, the scene and trace an item was last clicked in and the page
 * in front. Written from its callers (MkzApplication and AnalyticsReporter).
 */
public class ClickSceneRecorder {
    private static final ClickSceneRecorder instance = new ClickSceneRecorder();
    private final Map<String, SceneIdInfo> scenes = new HashMap<>();
    private final Map<String, String> traceIds = new HashMap<>();
    private String pageId = "";

    public static ClickSceneRecorder getInstance() {
        return instance;
    }

    /** An activity came to the front: its class is the page of later clicks. */
    public synchronized void setFrontPage(Activity activity) {
        pageId = activity.getClass().getName();
    }

    /** An activity went away: it is no longer the page. */
    public synchronized void clearFrontPage(Activity activity) {
        if (pageId.equals(activity.getClass().getName())) {
            pageId = "";
        }
    }

    /** Records the scene and trace of a click on itemId. */
    public synchronized void recordClick(String itemId, String itemType, String sceneId, String traceId, Object traceInfo) {
        SceneIdInfo info = new SceneIdInfo();
        info.setItemId(itemId);
        info.setModuleId(itemType);
        info.setSceneId(sceneId);
        info.setPageId(pageId);
        info.setTraceInfo(traceInfo);
        scenes.put(itemId, info);
        traceIds.put(itemId, traceId);
    }

    /** The scene of the last click on itemId, or null. */
    public synchronized SceneIdInfo getScene(String itemId) {
        return scenes.get(itemId);
    }

    /** The scene id of info; empty for none. */
    public String getSceneId(SceneIdInfo info) {
        return info == null || info.getSceneId() == null ? "" : info.getSceneId();
    }

    /** The trace id recorded with info's click; empty for none. */
    public synchronized String getTraceId(SceneIdInfo info) {
        String traceId = info == null ? null : traceIds.get(info.getItemId());
        return traceId == null ? "" : traceId;
    }
}
