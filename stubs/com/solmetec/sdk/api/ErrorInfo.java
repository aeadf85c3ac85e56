// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class ErrorInfo {
    public static final int CODE_NO_AD = 50001;

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Runs the callback with the no-ad error on the main thread, after the load call returns. */
    static void postNoAd(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new ErrorInfo(CODE_NO_AD, "no ad"));
            }
        });
    }

    interface Callback {
        void onError(ErrorInfo errorInfo);
    }

    public static void noAd(final com.solmetec.sdk.api.feedlist.FeedListNativeAdListener listener) {
        postNoAd(new Callback() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onAdError(errorInfo);
            }
        });
    }

    public static void noAd(final com.solmetec.sdk.api.feedlist.NativeExpressLoadListener listener) {
        postNoAd(new Callback() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onAdError(errorInfo);
            }
        });
    }

    public static void noAd(final com.solmetec.sdk.api.splash.SplashAdExtListener listener) {
        postNoAd(new Callback() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onAdError(errorInfo);
            }
        });
    }
}
