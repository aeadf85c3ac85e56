/*
 * Filters a batch of behavior events and uploads the survivors as one analytics event. When run,
 * it keeps every non-exposure event and any exposure event that BehaviorFilter approves, then
 * wraps their JSON in a payload with a fixed event id and name and a generated track id. The
 * payload goes out through SensorsDataAPI.trackBehaivor.
 */
package com.umeng.app.pro;

import com.welsara.business.analytics.api.bean.BehaviorBean;
import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.JSONUtils;

import java.security.SecureRandom;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendDataUploader implements Runnable {
    private List<BehaviorBean> events;

    public RecommendDataUploader(List<BehaviorBean> events) {
        this.events = events;
    }

    @Override
    public void run() {
        // Created lazily, so an empty list, or one where every event is filtered out, sends
        // nothing at all.
        JSONArray eventArray = null;
        boolean needFilter;
        for (BehaviorBean event : events) {
            // Non-exposure events are always kept; exposure events depend on the shared filter's
            // shouldReport answer.
            needFilter = true;
            if (event.isExposure()) {
                needFilter = BehaviorFilter.getInstance().shouldReport(event);
            }
            if (needFilter) {
                if (eventArray == null) {
                    eventArray = new JSONArray();
                }
                eventArray.put(event.toJson());
            }
        }
        if (eventArray != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event_id", "2000");
                jsonObject.put("event_name", "Recommend_Data");
                SecureRandom random = new SecureRandom();
                // Concatenates current millis with a signed random int. For example, 1000 and -42
                // give "1000-42", so the id's length and sign vary.
                jsonObject.put("track_id", String.format("%s%s", System.currentTimeMillis(), random.nextInt()));
                // When the SDK's JSON-string mode is enabled the array is sent as its string form;
                // otherwise it is nested as a real JSON array.
                if (SensorsDataAPI.sharedInstance().isJsonStringEnabled()) {
                    jsonObject.put("data", eventArray.toString());
                } else {
                    jsonObject.put("data", eventArray);
                }
                SALog.i("SensorsDataAPI", "track event:\n" + JSONUtils.formatJson(eventArray.toString()));
                SensorsDataAPI.sharedInstance().trackBehaivor("", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
