// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.aip.support.runtime.env;

import android.content.Context;

import com.solmetec.sdk.aip.view.AdPsorManager;

/** The SDK's runtime context: the application context AdPsorManager.init keeps. */
public class SdkEnvironment {
    public static Context get() {
        return AdPsorManager.getContext();
    }
}
