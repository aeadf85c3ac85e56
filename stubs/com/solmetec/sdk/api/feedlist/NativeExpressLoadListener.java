// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api.feedlist;

import com.solmetec.sdk.api.ErrorInfo;

import java.util.List;

public interface NativeExpressLoadListener {
    void onAdError(ErrorInfo errorInfo);

    void onAdLoaded(List<NativeExpressAdData> adList);
}
