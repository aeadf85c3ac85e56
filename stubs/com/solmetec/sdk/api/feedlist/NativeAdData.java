// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/** A self-rendered feed ad; none is ever loaded by this stand-in. */
public interface NativeAdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();

    String getImageUrl();

    String getIconUrl();

    boolean isVideoAd();

    void bindActivity(Activity activity);

    View bindView(ViewGroup container, View mediaView, FrameLayout.LayoutParams layoutParams,
                  List<View> clickableViews, NativeAdListener listener);
}
