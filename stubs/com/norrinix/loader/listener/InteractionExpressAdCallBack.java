// Stand-in for the Reaper ad aggregation SDK's interstitial ad (ad service; not rebuilt): none is
// ever loaded.
package com.norrinix.loader.listener;

import android.app.Activity;

public interface InteractionExpressAdCallBack {

    String getUUID();

    void render();

    void showInteractionExpressAd(Activity activity);

    Object getTag();

    void setTag(Object tag);

    void destroy();
}
