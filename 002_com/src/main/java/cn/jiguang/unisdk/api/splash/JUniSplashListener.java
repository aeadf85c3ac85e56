/*
 * Splash callbacks of the unified API; each carries the unified position id so one listener can
 * serve several slots.
 */
package cn.jiguang.unisdk.api.splash;

import cn.jiguang.unisdk.api.common.JUniError;

public interface JUniSplashListener {
    void onADPresent(String uniPosId);

    void onADClick(String uniPosId);

    void onADTick(String uniPosId, long millisUntilFinished);

    void onADDismissed(String uniPosId);

    void onADFailed(String uniPosId, JUniError error);
}
