// Stand-in for the Baidu mobads SDK's native ad loader (ad service; not rebuilt): a request ends
// in onNativeFail(LOAD_AD_FAILED).
package com.baidu.mobad.feeds;

import android.content.Context;

import com.baidu.mobads.NoFill;

import java.util.List;

public class BaiduNative {

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode errorCode);

        void onNativeLoad(List<NativeResponse> responses);
    }

    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
            }
        });
    }
}
