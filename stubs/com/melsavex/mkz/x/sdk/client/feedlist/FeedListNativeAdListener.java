// Stand-in for the aggregated ad SDK's client API (see AdRequest).
package com.melsavex.mkz.x.sdk.client.feedlist;

import com.melsavex.mkz.x.sdk.client.AdListeneable;
import com.melsavex.mkz.x.sdk.client.NativeAdData;

import java.util.List;

public interface FeedListNativeAdListener extends AdListeneable {

    void onAdLoaded(List<NativeAdData> ads);
}
