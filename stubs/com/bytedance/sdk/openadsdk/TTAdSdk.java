// Stand-in for the Pangle (bytedance) ad SDK's entry point (ad service; not rebuilt). Every ad
// load ends in the listener's onError with the SDK's no-fill code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
