// Stand-in for the Sensors Analytics SDK's page tracking interface (analytics; not rebuilt).
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {

    JSONObject getTrackProperties() throws JSONException;
}
