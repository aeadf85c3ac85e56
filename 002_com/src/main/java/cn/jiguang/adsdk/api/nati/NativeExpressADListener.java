/*
 * Callbacks for native express ads: a failure, the loaded list, render outcome per view, then
 * exposure, click, close and leaving the app.
 */
package cn.jiguang.adsdk.api.nati;

import java.util.List;

import cn.jiguang.adsdk.api.AdError;

public interface NativeExpressADListener {
    void onNoAD(AdError adError);

    /**
     * The list is raw, so callers cast each element themselves.
     */
    void onADLoaded(List adList);

    void onRenderFail(NativeExpressADView adView);

    void onRenderSuccess(NativeExpressADView adView);

    void onADExposure(NativeExpressADView adView);

    void onADClicked(NativeExpressADView adView);

    void onADClosed(NativeExpressADView adView);

    void onADLeftApplication(NativeExpressADView adView);
}
