// Stand-in for the Reaper ad aggregation SDK's native render callback (ad service; not rebuilt).
package com.norrinix.loader.listener;

public interface NativeAdRenderListener {

    void onRenderFail(NativeAdCallBack ad, String msg);

    void onRenderSuccess(NativeAdCallBack ad);
}
