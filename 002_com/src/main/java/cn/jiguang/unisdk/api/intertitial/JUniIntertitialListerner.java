/*
 * Interstitial ad callbacks, each given the uniPosId: loaded, failed with a JUniError, displayed,
 * dismissed and clicked.
 */
package cn.jiguang.unisdk.api.intertitial;

import cn.jiguang.unisdk.api.common.JUniError;

public interface JUniIntertitialListerner {
    void onADReceived(String uniPosId);

    void onADFailed(String uniPosId, JUniError error);

    void onADDisplay(String uniPosId);

    void onADDismiss(String uniPosId);

    void onADClick(String uniPosId);
}
