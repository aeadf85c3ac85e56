// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.feedlist;

import android.app.Activity;
import android.view.View;

/** A template feed ad; none is ever loaded by this stand-in. */
public interface NativeExpressAdData {
    void render(Activity activity, NativeExpressAdListener listener, NativeExpressAdMediaListener mediaListener);

    View getView();
}
