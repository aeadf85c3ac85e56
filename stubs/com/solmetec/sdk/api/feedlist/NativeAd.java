// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.feedlist;

import android.content.Context;

import com.solmetec.sdk.api.ErrorInfo;

public class NativeAd {
    private final FeedListNativeAdListener listener;

    public NativeAd(String codeBit, int count, FeedListNativeAdListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        ErrorInfo.noAd(listener);
    }
}
