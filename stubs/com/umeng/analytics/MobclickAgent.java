// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by Maven Central).
// Analytics record nothing here: every call is accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String uid) {
    }

    public static void onProfileSignIn(String provider, String uid) {
    }

    public static void onProfileSignOff() {
    }
}
