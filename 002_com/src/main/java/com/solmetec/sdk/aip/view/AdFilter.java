/*
 * Decides whether an ad request is accepted. DENY_ALL rejects every request.
 */
package com.solmetec.sdk.aip.view;

import com.solmetec.sdk.aip.view.request.AdRequest;

public interface AdFilter {
    AdFilter DENY_ALL = new AdFilter() {
        @Override
        public boolean accept(AdRequest adInfo) {
            return false;
        }
    };
    
    boolean accept(AdRequest adInfo);
}
