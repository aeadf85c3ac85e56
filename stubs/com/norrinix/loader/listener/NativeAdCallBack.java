// Stand-in for the Reaper ad aggregation SDK's native ad (ad service; not rebuilt): none is ever
// loaded.
package com.norrinix.loader.listener;

import android.content.Context;
import android.view.View;

import com.norrinix.loader.NativeViewBinder;

public interface NativeAdCallBack {

    String getUUID();

    View getAdView();

    void renderAdView(Context context, NativeViewBinder binder, NativeAdRenderListener listener);
}
