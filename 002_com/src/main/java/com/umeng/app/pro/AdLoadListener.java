package com.umeng.app.pro;

import com.solmetec.library.ad.factory.adload.LoadAdFactory;

/**
 * Hears one rewarded or task video ad from load to close.
 */
public interface AdLoadListener {
    void onPlatformLoaded(LoadAdFactory.PLATFORM platform);

    void onError(String msg);

    void onAdComplete(float price);

    void onAdShow();

    void onAdClick();

    void onAdClosed();
}
