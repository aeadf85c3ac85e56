// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.feedlist;

import android.app.Activity;

import com.solmetec.sdk.api.ErrorInfo;
import com.solmetec.sdk.api.VideoConfig;
import com.solmetec.sdk.api.dl.AppDownloadConfirmListener;

public class NativeExpressAd3 {
    private final NativeExpressLoadListener listener;

    public NativeExpressAd3(String codeBit, int count, AdSize size, NativeExpressLoadListener listener,
                            boolean autoRender, VideoConfig videoConfig) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(AppDownloadConfirmListener listener) {
    }

    public void load(Activity activity) {
        ErrorInfo.noAd(listener);
    }
}
