// Stand-in for the aggregated ad SDK's client API (see AdError): a loaded ad's controls; none is
// ever loaded here.
package com.melsavex.mkz.x.sdk.client;

public interface AdController {

    boolean show();
}
