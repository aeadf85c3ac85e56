// Stand-in for the aggregated ad SDK's client API (see AdError): every listener hears errors.
package com.melsavex.mkz.x.sdk.client;

public interface AdListeneable {

    void onAdError(AdError adError);
}
