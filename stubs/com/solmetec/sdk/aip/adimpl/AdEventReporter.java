// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
// The SDK's event reporting is analytics: it sends and records nothing here.
package com.solmetec.sdk.aip.adimpl;

import android.content.Context;

import com.solmetec.sdk.aip.view.request.AdRequest;

public class AdEventReporter {
    private static final AdEventReporter INSTANCE = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, AdEvent event, AdRequest request) {
    }
}
