/*
 * Default NativeExpressADListener that only writes each callback to the debug log. Callers can
 * extend it and override just the callbacks they need.
 */
package cn.jiguang.adsdk.api.nati;

import cn.jiguang.adsdk.api.AdError;
import cn.jiguang.adsdk.log.Logger;

import java.util.List;

public class NormalNativeExpressADListener implements NativeExpressADListener {

    private static final String TAG = "NormalSplashADListener";

    @Override
    public void onNoAD(AdError adError) {
        Logger.d(TAG, "onNoAD");
    }

    @Override
    public void onADLoaded(List adList) {

        // A null list is logged as such rather than dereferenced for its size.
        if(adList != null) {
            Logger.d(TAG, "onADLoaded size:" + adList.size());
        }else {
            Logger.d(TAG, "onADLoaded adList is NULL");
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Logger.d(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Logger.d(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Logger.d(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Logger.d(TAG, "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Logger.d(TAG, "onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Logger.d(TAG, "onADLeftApplication");
    }
}
