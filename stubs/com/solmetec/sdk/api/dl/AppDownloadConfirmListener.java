// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.dl;

/** Asks before an ad downloads an app; DEFAULT lets the SDK decide. */
public interface AppDownloadConfirmListener {
    AppDownloadConfirmListener DEFAULT = new AppDownloadConfirmListener() {
    };
}
