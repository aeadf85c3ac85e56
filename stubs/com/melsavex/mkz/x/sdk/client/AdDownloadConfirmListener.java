// Stand-in for the aggregated ad SDK's client API (see AdRequest): asked before an ad's app is
// downloaded; no ad is ever loaded here.
package com.melsavex.mkz.x.sdk.client;

public interface AdDownloadConfirmListener {
}
