// Stand-in for the Reaper ad aggregation SDK's banner ad (ad service; not rebuilt): none is ever
// loaded.
package com.norrinix.loader.listener;

import android.app.Activity;
import android.view.View;

public interface BannerPositionAdCallBack {

    String getUUID();

    void render();

    void setDislikeContext(Activity activity);

    View getExpressAdView();

    void destroy();
}
