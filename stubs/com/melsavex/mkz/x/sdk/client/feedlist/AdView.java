// Stand-in for the aggregated ad SDK's client API (see AdRequest): a rendered feed ad; none is
// ever loaded here.
package com.melsavex.mkz.x.sdk.client.feedlist;

import android.view.View;

public interface AdView {

    View getView();

    void render();
}
