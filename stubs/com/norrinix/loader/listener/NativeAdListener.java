// Stand-in for the Reaper ad aggregation SDK's native ad callback (ad service; not rebuilt).
package com.norrinix.loader.listener;

import java.util.List;

public interface NativeAdListener extends FailureListener {

    void onAdLoadedNative(List<NativeAdCallBack> ads);

    void onNativeAdShow(NativeAdCallBack ad);

    void onNativeAdClick(NativeAdCallBack ad);

    void onNativeAdDismiss(NativeAdCallBack ad);
}
