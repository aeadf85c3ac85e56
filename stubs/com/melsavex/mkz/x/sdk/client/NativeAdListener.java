// Stand-in for the aggregated ad SDK's client API (see AdError): a bound native ad's events.
package com.melsavex.mkz.x.sdk.client;

public interface NativeAdListener extends AdListeneable {

    void onADClicked();

    void onADExposed();
}
