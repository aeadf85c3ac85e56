// Stand-in for the aggregated ad SDK's client API (see AdError): a native ad's material; none is
// ever loaded here.
package com.melsavex.mkz.x.sdk.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface NativeAdData {

    String getTitle();

    String getDesc();

    String getImageUrl();

    String getIconUrl();

    int getAdPatternType();

    void attach(Activity activity);

    View bindView(View view, FrameLayout.LayoutParams logoParams, FrameLayout.LayoutParams params, List<View> clickableViews, NativeAdListener listener);
}
