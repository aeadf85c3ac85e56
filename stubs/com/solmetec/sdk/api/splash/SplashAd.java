// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.solmetec.sdk.api.ErrorInfo;

public class SplashAd {
    private final SplashAdExtListener listener;

    public SplashAd(String codeBit, SplashAdExtListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity) {
        ErrorInfo.noAd(listener);
    }

    public void show(ViewGroup container) {
    }

    private boolean recycled;

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }
}
