/*
 * Callbacks SplashAD sends for a splash ad's failure, display, click, countdown and dismissal.
 */
package cn.jiguang.adsdk.api.splash;

import cn.jiguang.adsdk.api.AdError;

public interface SplashADListener {

    void onNoAD(AdError adError);

    void onADDismissed();

    void onADPresent();

    void onADClicked();

    /**
     * Receives the remaining display time in milliseconds.
     */
    void onADTick(long millisUntilFinished);

}
