/*
 * Logging defaults for every SplashADListener callback. The class is abstract even though every
 * interface method has a body here, so callers supply a subclass, often anonymous, and override
 * what they need.
 */
package cn.jiguang.adsdk.api.splash;

import cn.jiguang.adsdk.api.AdError;
import cn.jiguang.adsdk.log.Logger;

public abstract class NormalSplashADListener implements SplashADListener{

    private static final String TAG = "NormalSplashADListener";

    @Override
    public void onNoAD(AdError adError) {
        Logger.d(TAG, "onNoAD");
    }


    @Override
    public void onADDismissed() {
        Logger.d(TAG, "onADDismissed");
    }


    @Override
    public void onADPresent() {
        Logger.d(TAG, "onADPresent");
    }

    @Override
    public void onADClicked() {
        Logger.d(TAG, "onADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Logs the remaining countdown in milliseconds, taken from the first parameter of the tick
        // event.
        Logger.d(TAG, "onADTick (millisUntilFinished:"+millisUntilFinished+")   ");
    }
}
