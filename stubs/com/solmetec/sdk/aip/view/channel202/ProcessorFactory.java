// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.aip.view.channel202;

import com.solmetec.sdk.aip.view.AdBaseAdapter;
import com.solmetec.sdk.aip.view.AdFilter;
import com.solmetec.sdk.aip.view.request.AdRequest;
import com.solmetec.sdk.api.ErrorInfo;

/** The ad network of type 202: its processor reports no ad and loads nothing. */
public class ProcessorFactory {
    public static AdFilter create(AdRequest request) {
        return new AdBaseAdapter() {
            @Override
            public boolean loadAd(AdRequest adInfo) {
                reportErrorInfo(new ErrorInfo(ErrorInfo.CODE_NO_AD, "no ad"));
                return false;
            }
        };
    }
}
