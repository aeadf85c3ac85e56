// Stand-in for the aggregated ad SDK's client API (see AdRequest).
package com.melsavex.mkz.x.sdk.client.feedlist;

import com.melsavex.mkz.x.sdk.client.AdListeneable;

import java.util.List;

public interface FeedListAdListener extends AdListeneable {

    void onAdLoaded(List<AdView> ads);

    void onVideoLoad();

    void onVideoStart();

    void onVideoPause();

    void onAdClicked(AdView ad);

    void onADExposed(AdView ad);

    void onAdDismissed(AdView ad);
}
