/*
 * Process-wide singleton that holds the application context and picks an AdFilter for each ad
 * request. init must run before getContext returns anything but null. createAdHandler compares the
 * request's ad type with four AdTypeCodes groups and asks that channel package's ProcessorFactory
 * for a handler.
 */
package com.solmetec.sdk.aip.view;

import android.content.Context;

import com.solmetec.sdk.aip.view.request.AdRequest;
import com.solmetec.sdk.aip.support.common.log.Logger;

public class AdPsorManager {
    static final String TAG = "ADPSSORMGR";
    private final static AdPsorManager INSTANCE = new AdPsorManager();
    private static Context appContext;

    public static void init(Context context) {
        // Storing the application context keeps this static field from holding on to an Activity.
        appContext = context.getApplicationContext();
    }

    public static AdPsorManager getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return appContext;
    }

    // Picks the handler by ad type; unknown types get DENY_ALL
    public AdFilter createAdHandler(AdRequest adInfo) {
        int t = adInfo.getAdType();
        AdFilter ahdlr = AdFilter.DENY_ALL;
        if (AdTypeCodes.TYPE_GROUP_100 == t) {
            ahdlr = com.solmetec.sdk.aip.view.channel100.ProcessorFactory.create(adInfo);
        }
        else if (AdTypeCodes.TYPE_GROUP_101 == t) {
            ahdlr = com.solmetec.sdk.aip.view.channel101.ProcessorFactory.create(adInfo);
        }
        else if (AdTypeCodes.TYPE_GROUP_202 == t) {
            ahdlr = com.solmetec.sdk.aip.view.channel202.ProcessorFactory.create(adInfo);
        }
        else if (AdTypeCodes.TYPE_GROUP_102 == t) {
            ahdlr = com.solmetec.sdk.aip.view.channel102.ProcessorFactory.create(adInfo);
        }
        // This is an identity check, so it also logs when a factory itself returns DENY_ALL. For
        // example, type 105 is defined in AdTypeCodes but has no branch here, so it ends up in
        // this log.
        if (ahdlr == AdFilter.DENY_ALL) {
            Logger.log(TAG, "ADPSOR EXCP");
        }
        return ahdlr;
    }
}
