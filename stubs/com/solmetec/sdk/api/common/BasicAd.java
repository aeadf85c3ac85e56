// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.common;

import com.solmetec.sdk.api.dl.AppDownloadConfirmListener;

/** Base of the SDK's ad objects: the download confirmation and the recycled flag. */
public class BasicAd {
    protected AppDownloadConfirmListener appDownloadConfirmListener = AppDownloadConfirmListener.DEFAULT;
    private boolean recycled;

    public void setDownloadConfirmListener(AppDownloadConfirmListener listener) {
        appDownloadConfirmListener = listener;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public boolean recycle() {
        recycled = true;
        return true;
    }
}
