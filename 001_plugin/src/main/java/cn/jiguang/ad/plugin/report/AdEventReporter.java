/*
 * Sends tracking pings for an ad's events. Each public method picks a tracking key and passes
 * pairs of macro name and value. send reads that key's urls from the ad, fills __HOST_NAME__ with
 * the host AdStatCollector last recorded and each macro with its value, and submits every url to
 * NetworkClientImpl without a callback.
 */
package cn.jiguang.ad.plugin.report;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import cn.jiguang.ad.plugin.bean.ADInfo;
import cn.jiguang.ad.plugin.bean.ActionType;
import cn.jiguang.ad.plugin.stat.AdStatCollector;
import cn.jiguang.adsdk.net.HttpRequest;
import cn.jiguang.adsdk.net.NetworkClientImpl;

/**
 * Reports an ad's show, exposure, click and after-click actions by calling the tracking urls the
 * ad carries, with its macros filled in.
 */
public class AdEventReporter {
    private static final AdEventReporter INSTANCE = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public void reportShow(Context context, ADInfo adInfo, long requestTime) {
        send(context, adInfo, "show", "__REQ_TIME__", String.valueOf(requestTime));
    }

    public void reportExposure(Context context, ADInfo adInfo, long requestTime) {
        send(context, adInfo, "show", "__REQ_TIME__", String.valueOf(requestTime));
    }

    public void reportClick(Context context, ADInfo adInfo, Point down, Point up, long pressTime) {
        // A missing touch point is sent as -999 for both of its coordinates.
        send(context, adInfo, "click",
                "__DOWN_X__", down == null ? "-999" : String.valueOf(down.x),
                "__DOWN_Y__", down == null ? "-999" : String.valueOf(down.y),
                "__UP_X__", up == null ? "-999" : String.valueOf(up.x),
                "__UP_Y__", up == null ? "-999" : String.valueOf(up.y),
                "__PRESS_TIME__", String.valueOf(pressTime));
    }

    public void report(Context context, ADInfo adInfo, ActionType action, String extra) {
        // The action's enum name is the tracking key, for example APP_DOWNLOAD, and a null extra
        // becomes "".
        send(context, adInfo, action.name(), "__EXTRA__", extra == null ? "" : extra);
    }

    private void send(Context context, ADInfo adInfo, String event, String... macros) {
        // A null ad sends nothing.
        if (adInfo == null) {
            return;
        }
        for (String url : adInfo.getTrackingUrls(event)) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // The host is read from preferences for each url, and it is "" if none has been
            // recorded.
            url = url.replace("__HOST_NAME__", AdStatCollector.getInstance(context).getHostName());
            // Macros are read as pairs of name and value, and a trailing name with no value is
            // skipped. String.replace changes every match: "x=__DOWN_X__" with down (12, 40)
            // becomes "x=12".
            for (int i = 0; i + 1 < macros.length; i += 2) {
                url = url.replace(macros[i], macros[i + 1]);
            }
            NetworkClientImpl.getInstance().submit(new HttpRequest(url));
        }
    }
}
