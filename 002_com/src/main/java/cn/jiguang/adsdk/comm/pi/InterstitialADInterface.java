/*
 * Interstitial ad operations: load, check isLoaded and isShowing, show in an activity (optionally
 * full screen) or as a popup window, close that popup, and destroy.
 */
package cn.jiguang.adsdk.comm.pi;

import android.app.Activity;

import cn.jiguang.adsdk.comm.event.ADListener;

public interface InterstitialADInterface {
    void loadAd();

    void setAdListener(ADListener adListener);

    boolean isLoaded();

    void show(Activity fromActivity, boolean fullScreen);

    void show();

    void setDownAPPConfirmPolicy(int DownAPPConfirmPolicy);

    void destory();

    void showAsPopupWindown();

    void closePopupWindow();

    boolean isShowing();
}
